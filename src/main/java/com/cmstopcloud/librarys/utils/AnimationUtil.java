package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Screen change animations. Type 0 is for a screen being opened, any other type for one being
 * closed. Call it right after startActivity or finish; a context that is not an Activity is ignored.
 */
public class AnimationUtil {

    public static void setActivityAnimation(Context context, int type) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (type == 0) {
            ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        } else {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        }
    }
}
