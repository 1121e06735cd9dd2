package com.mob;

import android.content.Context;

/**
 * Stand-in for the share SDK's core: it only keeps the application context that the app hands it
 * at start.
 */
public final class MobSDK {

    private static Context context;

    private MobSDK() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
