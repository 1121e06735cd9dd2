package com.cmstopcloud.librarys.utils;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's cache and file folders. The folders themselves stay, only their contents go,
 * except in deleteDir, which removes the folder too. Each returns whether everything was deleted.
 */
public class ClearDataUtils {

    public static boolean clearExternalCache(Context context) {
        return clearDir(context.getExternalCacheDir());
    }

    public static boolean clearFiles(Context context) {
        return clearDir(context.getFilesDir());
    }

    public static boolean clearInternalCache(Context context) {
        return clearDir(context.getCacheDir());
    }

    public static boolean deleteDir(File dir) {
        return dir == null || (clearDir(dir) && (!dir.exists() || dir.delete()));
    }

    private static boolean clearDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        boolean ok = true;
        if (children != null) {
            for (File child : children) {
                ok &= child.isDirectory() ? deleteDir(child) : child.delete();
            }
        }
        return ok;
    }
}
