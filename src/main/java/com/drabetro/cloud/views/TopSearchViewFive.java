/*
 * A text view styled as a search box according to the header setting. On a white header it has
 * gray text over a light gray rounded rectangle; otherwise it has white text over white at alpha
 * 60 of 255. The corner radius is the DIMEN_15DP size in pixels. refreshView reapplies this after
 * the setting changes.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cj.yun.zhushan.R;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;

public class TopSearchViewFive extends TextView {
    public TopSearchViewFive(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshView();
    }

    public void refreshView() {
        boolean headerBgWhite = TemplateManager.isHeaderBgWhite(getContext());
        setTextColor(headerBgWhite ? Color.GRAY : Color.WHITE);
        setBackground(ShapeUtils.createRectangleGradientDrawable(getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP),
                headerBgWhite ? Color.rgb(240, 240, 240) : Color.argb(60, 255, 255, 255)));
    }
}
