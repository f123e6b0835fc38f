/*
 * One theme style with themeid, version, is_sync and is_call ints plus a name and a color string;
 * SharePreferenceHelper stores the current one as JSON.
 */
package com.drabetro.cloud.entities;

public class ThemeStyleEntity {
    private int themeid, version, is_sync, is_call;
    private String name, color;

    public int getThemeid() {
        return themeid;
    }

    public int getVersion() {
        return version;
    }

    public int getIs_sync() {
        return is_sync;
    }

    public int getIs_call() {
        return is_call;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
