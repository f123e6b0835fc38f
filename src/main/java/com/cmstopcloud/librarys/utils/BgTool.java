/*
 * Sets a TextView's text from a string resource and sets its text colour. No icon is touched.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.widget.TextView;

public class BgTool {
    public static void setTextColorAndIcon(Context context, TextView textView, int stringRes, int color) {
        textView.setText(context.getString(stringRes));
        textView.setTextColor(color);
    }
}
