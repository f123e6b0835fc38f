/*
 * Sets an activity's window transition: type 1 slides in from the left, and any other value fades.
 * Call it right after startActivity or finish.
 */
package com.cmstopcloud.librarys.utils;

import android.app.Activity;

public class AnimationUtil {
    public static void setActivityAnimation(Activity activity, int type) {
        if (type == 1) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
