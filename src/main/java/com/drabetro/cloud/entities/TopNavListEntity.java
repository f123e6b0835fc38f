/*
 * List of top navigation entries, each with a title, an icon and a url string; all fields are
 * read-only through getters.
 */
package com.drabetro.cloud.entities;

import java.util.List;

public class TopNavListEntity {
    private List<TopNavEntity> list;

    public List<TopNavEntity> getList() {
        return list;
    }

    public static class TopNavEntity {
        private String title, icon, url;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
