package com.drabetro.cloud.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtils {

    /**
     * Loads uri into view with the given options, but with placeholderRes shown while loading,
     * for an empty uri and on failure.
     */
    public static void displayImage(Context context, String uri, ImageView view, int placeholderRes,
                                    DisplayImageOptions options) {
        DisplayImageOptions withPlaceholder = new DisplayImageOptions.Builder().cloneFrom(options)
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .build();
        ImageLoader.getInstance().displayImage(uri, view, withPlaceholder);
    }
}
