/*
 * Static helpers for opening screens and reading theme colors. Each open method builds an Intent
 * and sends it through start, which adds the new-task flag when the caller's context is not an
 * Activity. The color helpers read theme_color.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.activities.NewsDetailActivity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.LoginType;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's shared screens and gives the theme colors.
 */
public class ActivityUtils {

    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.theme_color);
    }

    /** The theme color when selected, dark grey otherwise. */
    public static ColorStateList createDragColor(Context context) {
        // The first state set that matches wins, and the empty set matches every state. It must
        // therefore stay last, or the selected color would never show.
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getThemeColor(context), ContextCompat.getColor(context, R.color.color_333333)});
    }

    /** A menu that is a link opens in the browser; returns false when the menu is not a link. */
    public static boolean openMenuDirectly(Context context, MenuEntity menu) {
        // A null menu and a blank url both count as not a link, and nothing is started.
        if (menu == null || TextUtils.isEmpty(menu.getUrl())) {
            return false;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(menu.getUrl())));
        return true;
    }

    public static void startNewsDetailActivity(Context context, NewItem item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(context, NewsDetailActivity.class);
        // Sent as a Serializable extra, which NewsDetailActivity reads back under the same key.
        intent.putExtra("newItem", item);
        start(context, intent);
    }

    public static void startNewsDetailActivity(Context context, int position, List<NewItem> list) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("position", position);
        // Copied into an ArrayList because this putExtra overload takes a Serializable and List is
        // not one. list must not be null, and every item is serialized with it. NewsDetailActivity
        // ignores a position that is out of range.
        intent.putExtra("list", new ArrayList<>(list));
        start(context, intent);
    }

    public static void startLoginActivity(Context context, LoginType type) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginType", type);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from an Application or Service context requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws. An Activity context starts the screen in its
        // own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
