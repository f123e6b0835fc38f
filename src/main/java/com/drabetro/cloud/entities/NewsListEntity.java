/*
 * A list of news items, each exposing only a title; HomeTabNewsFragment shows those titles in list
 * order.
 */
package com.drabetro.cloud.entities;

import java.util.List;

public class NewsListEntity {
    private List<NewsItem> list;

    public List<NewsItem> getList() {
        return list;
    }

    public static class NewsItem {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
