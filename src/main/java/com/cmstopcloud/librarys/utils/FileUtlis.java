package com.cmstopcloud.librarys.utils;

/**
 * File locations. IMAGE_FLODER_PATH is the app's picture folder, ending with "/"; the application
 * sets it at start.
 */
public class FileUtlis {
    public static String IMAGE_FLODER_PATH = "";
}
