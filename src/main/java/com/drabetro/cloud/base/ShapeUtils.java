package com.drabetro.cloud.base;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds solid and bordered shape backgrounds in code.
 */
public class ShapeUtils {

    public static GradientDrawable createRectangleGradientDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** An oval of the given size filled with a gradient; two equal colors give a flat fill. */
    public static GradientDrawable createCircleGradientDrawable(int width, int height, int[] colors,
                                                                GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(width, height);
        return drawable;
    }

    /** A rounded rectangle with a border; a fraction of a pixel of stroke width is rounded up. */
    public static GradientDrawable createRectangleGradientDrawableWithBorder(float strokeWidth, int strokeColor,
                                                                             int fillColor, int radius) {
        GradientDrawable drawable = createRectangleGradientDrawable(radius, fillColor);
        drawable.setStroke((int) Math.ceil(strokeWidth), strokeColor);
        return drawable;
    }
}
