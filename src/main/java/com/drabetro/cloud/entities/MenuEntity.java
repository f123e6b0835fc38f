/*
 * One menu entry with a menuid, appid, name and icon. The constructor leaves appid at 0.
 * TabItemGroup treats the entry whose menuid is -2 as the one that owns a red dot.
 */
package com.drabetro.cloud.entities;

public class MenuEntity {
    private int menuid;
    private int appid;
    private String name;
    private String icon;

    public MenuEntity(int menuid, String name, String icon) {
        this.menuid = menuid;
        this.name = name;
        this.icon = icon;
    }

    public int getMenuid() {
        return menuid;
    }

    public int getAppid() {
        return appid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
