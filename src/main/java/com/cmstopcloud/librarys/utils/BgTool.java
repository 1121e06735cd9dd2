package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Shows icon glyphs (string resources) in TextViews.
 */
public class BgTool {

    /** Sets the glyph and keeps the view's text color. */
    public static void setTextColorAndIcon(Context context, TextView view, int stringRes) {
        view.setText(context.getString(stringRes));
    }

    /** Sets the glyph and its color: a color resource id when colorIsRes, else a color value. */
    public static void setTextColorAndIcon(Context context, TextView view, int stringRes, int color, boolean colorIsRes) {
        setTextColorAndIcon(context, view, stringRes);
        view.setTextColor(colorIsRes ? ContextCompat.getColor(context, color) : color);
    }
}
