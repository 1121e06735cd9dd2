package com.drabetro.cloud.base;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.cj.yun.yunxi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Display options for Universal Image Loader. All of them cache in memory and on disk.
 */
public class ImageOptionsUtils {

    private static DisplayImageOptions.Builder cached(int placeholderRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /** The given drawable stands in while loading and when there is no picture. */
    public static DisplayImageOptions getOptions(int drawableRes) {
        return cached(drawableRes).build();
    }

    /** List thumbnails with corners rounded by radiusDp (0 keeps them square). */
    public static DisplayImageOptions getListOptions(int radiusDp) {
        DisplayImageOptions.Builder builder = cached(R.drawable.default_square_thumb);
        if (radiusDp > 0) {
            builder.displayer(new RoundedBitmapDisplayer(
                    Math.round(radiusDp * Resources.getSystem().getDisplayMetrics().density)));
        }
        return builder.build();
    }

    /** Avatars; the round shape comes from the view (RoundImageView). */
    public static DisplayImageOptions getHeadOptions() {
        return cached(R.drawable.core_head_default).build();
    }
}
