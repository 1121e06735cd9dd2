package com.drabetro.cloud.utils;

import android.content.Context;

public class ScreenSizeUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
