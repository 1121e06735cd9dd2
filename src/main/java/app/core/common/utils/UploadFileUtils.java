package app.core.common.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.drabetro.cloud.entities.UploadFileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadFileUtils {

    /**
     * Checks on a worker thread that every file to upload can be read, then sends the message
     * what to handler. Its obj is the list of entities whose file is missing (empty when all are
     * ready), so the receiver can tell the user before uploading.
     */
    public static void prepare(Context context, final List<UploadFileEntity> files, final int what, final Handler handler) {
        final List<UploadFileEntity> pending = new ArrayList<>(files);
        new Thread(() -> {
            List<UploadFileEntity> missing = new ArrayList<>();
            for (UploadFileEntity entity : pending) {
                if (entity == null || TextUtils.isEmpty(entity.getPath()) || !new File(entity.getPath()).canRead()) {
                    missing.add(entity);
                }
            }
            handler.sendMessage(handler.obtainMessage(what, missing));
        }).start();
    }
}
