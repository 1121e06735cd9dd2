package com.drabetro.cloud.base;

import android.content.Context;

/**
 * The data the app keeps for the current user. Settings kept by XmlUtils (the area and the server
 * address) are not part of it.
 */
public class AppData {
    private static final AppData INSTANCE = new AppData();

    public static AppData getInstance() {
        return INSTANCE;
    }

    /** Signs the user out by clearing the stored account. Safe to call from a worker thread. */
    public void cleanAllData() {
        CmsCloudApplication.getAppContext().getSharedPreferences(AccountUtils.PREFS, Context.MODE_PRIVATE)
                .edit().clear().commit();
    }
}
