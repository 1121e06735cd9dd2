package app.core.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cmstopcloud.librarys.utils.FileUtlis;
import com.drabetro.cloud.activities.PhotoPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Takes a picture with the camera or picks one from the app's picture folder (FileUtlis.IMAGE_FLODER_PATH).
 * The camera answers request 103 with the picture at IMAGE_FLODER_PATH + cameraFileName; the
 * gallery answers request 104 with the chosen paths in the extra "selectPhotos".
 */
public class PhotoPickerUtils {
    public static final int REQUEST_CAMERA = 103;
    public static final int REQUEST_GALLERY = 104;

    /** open does nothing until this is set. */
    public static boolean enabled;
    public static String cameraFileName;
    private static boolean includeGif;
    private static String fixedCameraFileName;

    /**
     * Sets the picture folder (null keeps the current one), whether GIFs are offered and a fixed
     * camera file name (null gives each picture its own name).
     */
    public static void init(Context context, String folder, boolean gif, String cameraName) {
        if (!TextUtils.isEmpty(folder)) {
            FileUtlis.IMAGE_FLODER_PATH = folder.endsWith("/") ? folder : folder + "/";
        }
        includeGif = gif;
        fixedCameraFileName = cameraName;
    }

    /** Opens the camera (camera true) or the gallery, which returns up to count pictures. */
    public static void open(Activity activity, int count, boolean camera) {
        if (!enabled) {
            return;
        }
        if (!camera) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra("count", count);
            activity.startActivityForResult(intent, REQUEST_GALLERY);
            return;
        }
        cameraFileName = fixedCameraFileName != null ? fixedCameraFileName : "IMG_" + System.currentTimeMillis() + ".jpg";
        File folder = new File(FileUtlis.IMAGE_FLODER_PATH);
        folder.mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(folder, cameraFileName)));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** The paths of the pictures in the picture folder, by name. */
    public static ArrayList<String> listPictures() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(FileUtlis.IMAGE_FLODER_PATH).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.matches(".*\\.(jpe?g|png|webp|bmp)") || includeGif && name.endsWith(".gif"))) {
                    paths.add(file.getPath());
                }
            }
        }
        return paths;
    }
}
