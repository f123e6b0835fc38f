package com.drabetro.cloud.base;

import android.content.Context;

import com.cmstopcloud.librarys.utils.XmlUtils;

public class AccountUtils {
    /**
     * The avatar URL that sign-in saved for the signed-in account, "" when none.
     */
    public static String getAccountThumb(Context context) {
        return XmlUtils.getInstance(context).getKeyStringValue("account_thumb", "");
    }
}
