/*
 * Caches the SIM operator name in a static field for reading elsewhere. The field is null until
 * setmCarrier runs.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AppUtil {
    public static String mCarrier;

    public static void setmCarrier(Context context) {
        mCarrier = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
    }
}
