package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AppUtil {
    /**
     * SIM operator name, kept for the requests that report it.
     */
    public static String mCarrier;

    public static void setmCarrier(Context context) {
        mCarrier = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
    }
}
