package com.drabetro.cloud.base;

import android.content.Context;

/**
 * Colors of the app's template.
 */
public class TemplateManager {

    /** The start and end colors of the theme gradient; the theme is a flat color, so both are equal. */
    public static int[] getGradientThemeColor(Context context) {
        int themeColor = ActivityUtils.getThemeColor(context);
        return new int[]{themeColor, themeColor};
    }
}
