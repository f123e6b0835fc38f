/*
 * Wraps the menu list, which FindFragment reads from a start index onward.
 */
package com.drabetro.cloud.entities;

import java.util.List;

public class MenuListEntity {
    private List<MenuEntity> menu;

    public List<MenuEntity> getMenu() {
        return menu;
    }
}
