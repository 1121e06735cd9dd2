package com.drabetro.cloud.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Changes shape backgrounds. Each mutates the drawable first, so views that share one XML
 * background do not change together.
 */
public class GradientDrawableUtils {

    public static void setStroke(GradientDrawable drawable, int width, int color) {
        drawable.mutate();
        drawable.setStroke(width, color);
    }

    public static void setColor(GradientDrawable drawable, int color) {
        drawable.mutate();
        drawable.setColor(color);
    }
}
