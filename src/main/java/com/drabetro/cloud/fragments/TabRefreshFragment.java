/*
 * Base for tab fragments built on the single list view of layout_list. initView must run before
 * onHeaderHidden, which dereferences the list.
 */
package com.drabetro.cloud.fragments;

import android.view.View;
import android.widget.ListView;

import app.cloud.common.util.StatusBarUtils;

import com.cj.yun.zhushan.R;
import com.drabetro.cloud.base.BaseFragment;

public abstract class TabRefreshFragment extends BaseFragment {
    protected ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView(View view) {
        listView = (ListView) view.findViewById(R.id.list);
    }

    public boolean isHeaderHidden() {
        // True once the first row has scrolled out of sight; false before the view exists.
        return listView != null && listView.getFirstVisiblePosition() > 0;
    }

    public void onHeaderHidden() {
        listView.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
    }
}
