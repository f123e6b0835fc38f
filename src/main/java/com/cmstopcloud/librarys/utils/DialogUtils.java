/*
 * Shows a tip dialog for a menu at most once, and only when a matching string resource exists.
 */
package com.cmstopcloud.librarys.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtils {
    public static void showDialogTip(int menuId, Context context) {
        // For menuId 5, both the string resource name and the saved flag key are dialog_tip_5. If
        // no such string exists, no tip is shown.
        String key = "dialog_tip_" + menuId;
        int tipRes = context.getResources().getIdentifier(key, "string", context.getPackageName());
        XmlUtils xmlUtils = XmlUtils.getInstance(context);
        if (tipRes == 0 || xmlUtils.getKeyBooleanValue(key, false)) {
            return;
        }
        // The tip is marked as shown before the dialog opens, so it never appears twice, even if
        // the dialog is lost.
        xmlUtils.saveKey(key, true);
        new AlertDialog.Builder(context).setMessage(tipRes).setPositiveButton(android.R.string.ok, null).show();
    }
}
