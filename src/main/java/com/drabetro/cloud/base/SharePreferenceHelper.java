/*
 * Static accessors for values kept through XmlUtils under fixed string keys: the current theme as
 * Gson JSON, the last rating time with its version code, the last push-dialog time, an app-open
 * counter, the list of themes already shown, and push-list read state and start date. Each getter
 * passes a default, so an unwritten key yields 0, true or null rather than failing.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.text.TextUtils;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.ThemeStyleEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharePreferenceHelper {
    public static ThemeStyleEntity getCurrentTheme(Context context) {
        // Before any theme is saved, the empty default reaches Gson, which returns null for empty
        // input, so callers must handle a null theme.
        return new Gson().fromJson(XmlUtils.getInstance(context).getKeyStringValue("current_theme", ""), ThemeStyleEntity.class);
    }

    public static void setCurrentTheme(Context context, ThemeStyleEntity theme) {
        XmlUtils.getInstance(context).saveKey("current_theme", new Gson().toJson(theme));
    }

    public static long[] getLastRateTimeAndVersionCode(Context context) {
        XmlUtils xmlUtils = XmlUtils.getInstance(context);
        // Index 0 holds the time and index 1 the version code; both are 0 until
        // setLastRateTimeAndVersionCode runs.
        return new long[]{xmlUtils.getKeyLongValue("last_rate_time", 0), xmlUtils.getKeyLongValue("last_rate_version_code", 0)};
    }

    public static void setLastRateTimeAndVersionCode(Context context, long time, long versionCode) {
        XmlUtils xmlUtils = XmlUtils.getInstance(context);
        xmlUtils.saveKey("last_rate_time", time);
        xmlUtils.saveKey("last_rate_version_code", versionCode);
    }

    public static long getLastPushDialogTime(Context context) {
        return XmlUtils.getInstance(context).getKeyLongValue("last_push_dialog_time", 0);
    }

    public static void setLastPushDialogTime(Context context) {
        // Stamps the wall-clock milliseconds at the moment of the call; no time can be passed in.
        XmlUtils.getInstance(context).saveKey("last_push_dialog_time", System.currentTimeMillis());
    }

    public static int getAppOpenCount(Context context) {
        return XmlUtils.getInstance(context).getKeyIntValue("app_open_count", 0);
    }

    public static void saveAppOpenCount(Context context, int count) {
        XmlUtils.getInstance(context).saveKey("app_open_count", count);
    }

    public static List<String> getShownThemeList(Context context) {
        String shown = XmlUtils.getInstance(context).getKeyStringValue("shown_theme_list", "");
        // Empty or missing storage gives null, not an empty list. Otherwise it gives a mutable
        // copy, so "3,7" becomes ["3", "7"].
        return TextUtils.isEmpty(shown) ? null : new ArrayList<>(Arrays.asList(shown.split(",")));
    }

    public static void setShownThemeList(Context context, List<String> shownThemeList) {
        // Entries must not contain commas, since reading splits on them. Saving an empty list
        // stores an empty string, which reads back as null.
        XmlUtils.getInstance(context).saveKey("shown_theme_list", TextUtils.join(",", shownThemeList));
    }

    public static boolean getPushListReaded(Context context) {
        return XmlUtils.getInstance(context).getKeyBooleanValue("push_list_readed", true);
    }

    public static void setPushListReaded(Context context, boolean readed) {
        XmlUtils.getInstance(context).saveKey("push_list_readed", readed);
    }

    public static long getPushListStartDate(Context context) {
        return XmlUtils.getInstance(context).getKeyLongValue("push_list_start_date", 0);
    }

    public static void setPushListStartDate(Context context, long startDate) {
        XmlUtils.getInstance(context).saveKey("push_list_start_date", startDate);
    }
}
