package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the "settings" preferences of the application.
 */
public class XmlUtils {
    private final SharedPreferences prefs;

    private XmlUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** A light view on the preferences (Android caches them), so nothing outlives the application. */
    public static XmlUtils getInstance(Context context) {
        return new XmlUtils(context);
    }

    public String getKeyStringValue(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void saveKey(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
