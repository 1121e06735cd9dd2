package com.cmstopcloud.librarys.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of camera pictures, which are temporary copies in the app's picture folder.
 */
public class MediaUtils {
    private static final List<String> BAK_FILES = new ArrayList<>();

    /** Remembers the picture the camera wrote to path so deleteBakFile can remove it later. */
    public static void afterCamera(Context context, String path) {
        synchronized (BAK_FILES) {
            BAK_FILES.add(path);
        }
    }

    /** Deletes the remembered camera pictures, e.g. once they are uploaded. */
    public static void deleteBakFile() {
        synchronized (BAK_FILES) {
            for (String path : BAK_FILES) {
                new File(path).delete();
            }
            BAK_FILES.clear();
        }
    }
}
