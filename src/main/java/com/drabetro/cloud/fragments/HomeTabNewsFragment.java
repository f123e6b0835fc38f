/*
 * Loads the news list for the menuid argument as soon as its list view exists and shows the titles
 * as plain rows; refreshNews repeats the request.
 */
package com.drabetro.cloud.fragments;

import android.view.View;
import android.widget.ArrayAdapter;

import com.drabetro.cloud.entities.NewsListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

public class HomeTabNewsFragment extends NewsContainers {
    @Override
    protected void initView(View view) {
        super.initView(view);
        refreshNews();
    }

    @Override
    public void refreshNews() {
        // CmsSubscriber posts the answer to the main thread, so setting the adapter on listView
        // there is allowed. A failure leaves the list as it was.
        CTMediaCloudRequest.getInstance().requestNewsList(getArguments().getInt("menuid"), NewsListEntity.class,
                new CmsSubscriber<NewsListEntity>(getActivity()) {
                    @Override
                    public void onSuccess(NewsListEntity entity) {
                        List<String> titles = new ArrayList<>();
                        for (NewsListEntity.NewsItem item : entity.getList()) {
                            titles.add(item.getTitle());
                        }
                        // context here is the subscriber's own field, which holds the activity
                        // passed to its constructor.
                        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }

    public boolean shouldHideHeader() {
        return isHeaderHidden();
    }
}
