/*
 * Callback for a tab choice, given the parent layout, the position, the menu and whether the tab
 * was reselected.
 */
package app.cloud.common.listener.tab;

import android.widget.LinearLayout;

import com.drabetro.cloud.entities.MenuEntity;

public interface OnTabItemChangeListener {
    void onTabItemChange(LinearLayout tabItemParent, int position, MenuEntity menuEntity, boolean reselect);
}
