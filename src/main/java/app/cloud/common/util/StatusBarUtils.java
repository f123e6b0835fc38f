/*
 * Reads the status bar height and sets the bar's colour and icon tone, optionally laying content
 * out behind the bar.
 */
package app.cloud.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name. The result is 0 when the system has no such
        // resource.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId == 0 ? 0 : context.getResources().getDimensionPixelSize(resId);
    }

    public static void setStatusBarColor(Activity activity, int color, boolean darkIcons) {
        activity.getWindow().setStatusBarColor(color);
        View decorView = activity.getWindow().getDecorView();
        // The light-status-bar flag is cleared first so that only darkIcons decides it, and all
        // other flags are kept. True gives dark icons on a light bar.
        int flags = decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
    }

    public static void setStatusBarStyle(Activity activity, int color, boolean fitsSystemWindows, boolean darkIcons) {
        // All visibility flags are overwritten so content lays out behind the status bar. The
        // first child of the content view then pads itself below the bar only when
        // fitsSystemWindows is true.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        // Runs after the flags are reset, so the light-icon flag is added on top of them.
        setStatusBarColor(activity, color, darkIcons);
    }
}
