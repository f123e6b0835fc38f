/*
 * Fills the profile page. It shows the account thumbnail as the avatar when AccountUtils returns a
 * non-empty value, and otherwise the layout's own image stays. Clicks on the important-news row go
 * to the host activity.
 */
package com.drabetro.cloud.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cj.yun.zhushan.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewMyFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view) {
        ImageView avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
        String accountThumb = AccountUtils.getAccountThumb(getActivity());
        if (!TextUtils.isEmpty(accountThumb)) {
            ImageLoader.getInstance().displayImage(accountThumb, avatarImage);
        }
        // The host activity must implement View.OnClickListener, or this cast throws.
        view.findViewById(R.id.tv_important_news).setOnClickListener((View.OnClickListener) getActivity());
    }
}
