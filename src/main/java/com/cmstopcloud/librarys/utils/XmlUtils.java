/*
 * Typed wrapper over the cloud_settings SharedPreferences file. String, boolean, int and long
 * values are written with apply and read back with a caller-given default.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class XmlUtils {
    private final SharedPreferences preferences;

    private XmlUtils(Context context) {
        preferences = context.getSharedPreferences("cloud_settings", Context.MODE_PRIVATE);
    }

    /**
     * A new wrapper is made on each call, but the platform returns the same SharedPreferences for
     * the same name, so all wrappers share one store.
     */
    public static XmlUtils getInstance(Context context) {
        return new XmlUtils(context);
    }

    public void saveKey(String key, String value) {
        // apply updates memory at once and writes to disk later, so an immediate read sees the new
        // value. A crash before the disk write can lose it.
        preferences.edit().putString(key, value).apply();
    }

    public void saveKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveKey(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveKey(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Reading a key that was stored as another type throws ClassCastException instead of returning
     * the default.
     */
    public String getKeyStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getKeyBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getKeyIntValue(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getKeyLongValue(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
