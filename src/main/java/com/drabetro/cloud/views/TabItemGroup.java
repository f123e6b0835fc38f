/*
 * A LinearLayout of inflated tab items, one per MenuEntity. Each item keeps its menu as its tag
 * and keeps the index it had when added. A click records whether the item was already selected,
 * marks it selected, then tells the listener. Selection colors the chosen item's name with the
 * theme color and every other name gray.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cloud.common.listener.tab.OnTabItemChangeListener;

import com.cj.yun.zhushan.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TabItemGroup extends LinearLayout {
    private OnTabItemChangeListener onItemChangeListener;
    /**
     * Index of the highlighted item; it is 0 before any selection, and refreshTheme reapplies it.
     */
    private int selectedPosition;

    public TabItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemChangeListener(OnTabItemChangeListener onItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener;
    }

    public void addItem(final MenuEntity menu, int id) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_tab, this, false);
        item.setTag(menu);
        ((TextView) item.findViewById(R.id.tv_tab_name)).setText(menu.getName());
        if (!TextUtils.isEmpty(menu.getIcon())) {
            ImageLoader.getInstance().displayImage(menu.getIcon(), (ImageView) item.findViewById(R.id.iv_tab_icon));
        }
        // Captured before addView, so the first item gets 0 and the second gets 1; clicks report
        // this fixed index.
        final int position = getChildCount();
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be computed before setSelectedItem overwrites selectedPosition. Tapping
                // item 1 while item 1 is selected gives true; tapping item 2 afterwards gives
                // false.
                boolean reselect = position == selectedPosition;
                setSelectedItem(position);
                // The listener must be set before any click, because it is called without a null
                // check.
                onItemChangeListener.onTabItemChange(TabItemGroup.this, position, menu, reselect);
            }
        });
        addView(item);
    }

    public void setSelectedItem(int position) {
        selectedPosition = position;
        int themeColor = ActivityUtils.getThemeColor(getContext());
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i).findViewById(R.id.tv_tab_name)).setTextColor(i == position ? themeColor : Color.GRAY);
        }
    }

    public void refreshTheme() {
        setSelectedItem(selectedPosition);
    }

    /**
     * Shows or hides the red dot of the "me" tab; may be called from any thread.
     */
    public void showRedDot(final boolean show) {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < getChildCount(); i++) {
                    // Every child must come from addItem, since the tag is cast to MenuEntity;
                    // menuid -2 picks the item that owns the dot.
                    if (((MenuEntity) getChildAt(i).getTag()).getMenuid() == -2) {
                        getChildAt(i).findViewById(R.id.view_red_dot).setVisibility(show ? VISIBLE : GONE);
                    }
                }
            }
        });
    }

    public void setItemInvisible(int position) {
        // INVISIBLE keeps the item's space in the row, unlike GONE.
        getChildAt(position).setVisibility(INVISIBLE);
    }

    public void setItemVisible(int position) {
        getChildAt(position).setVisibility(VISIBLE);
    }
}
