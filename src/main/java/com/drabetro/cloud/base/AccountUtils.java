/*
 * Reads the stored account thumbnail value, returning an empty string when none is saved.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.cmstopcloud.librarys.utils.XmlUtils;

public class AccountUtils {
    public static String getAccountThumb(Context context) {
        return XmlUtils.getInstance(context).getKeyStringValue("account_thumb", "");
    }
}
