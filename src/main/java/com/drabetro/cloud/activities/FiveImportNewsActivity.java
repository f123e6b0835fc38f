/*
 * Shows the titles of important news fetched in one request. On success, it marks the push list as
 * read and records the current time as its start date. On failure the list stays empty and nothing
 * is stored.
 */
package com.drabetro.cloud.activities;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cj.yun.zhushan.R;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.ImportantNewsEntity;
import com.drabetro.cloud.entities.NewsListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

public class FiveImportNewsActivity extends BaseFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView() {
        final ListView listView = (ListView) findView(R.id.list);
        CTMediaCloudRequest.getInstance().requestImportNewsUpdateCount(0, ImportantNewsEntity.class,
                new CmsSubscriber<ImportantNewsEntity>(this) {
                    @Override
                    public void onSuccess(ImportantNewsEntity entity) {
                        // Only titles go into plain text rows, and no item-click handling is
                        // attached.
                        List<String> titles = new ArrayList<>();
                        for (NewsListEntity.NewsItem item : entity.getList()) {
                            titles.add(item.getTitle());
                        }
                        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
                        // Read state and start date are saved only after the list is shown, so a
                        // failed request leaves both untouched.
                        SharePreferenceHelper.setPushListReaded(activity, true);
                        SharePreferenceHelper.setPushListStartDate(activity, System.currentTimeMillis());
                    }

                    // Failure is ignored: no message is shown and the list stays empty.
                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }
}
