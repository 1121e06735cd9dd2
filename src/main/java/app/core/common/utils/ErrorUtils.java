package app.core.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cj.yun.yunxi.R;
import com.cmstopcloud.librarys.utils.ToastUtils;

public class ErrorUtils {

    /** Shows the error's message in a toast, or a general failure text when it has none. */
    public static void handleError(Context context, Throwable e) {
        String message = e != null ? e.getMessage() : null;
        ToastUtils.show(context, TextUtils.isEmpty(message) ? context.getString(R.string.core_operate_failed) : message);
    }
}
