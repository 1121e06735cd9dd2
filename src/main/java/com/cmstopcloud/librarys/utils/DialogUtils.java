package com.cmstopcloud.librarys.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunxi.R;

/**
 * Small dialogs on the given (Activity) context.
 */
public class DialogUtils {
    private final Context context;

    public interface OnAlertDialogListener {
        void onPositiveClick(Dialog dialog, View view);

        void onNegativeClick(Dialog dialog, View view);
    }

    public interface OnAlertDialogOptionListener {
        void onClickOption(int option);
    }

    private DialogUtils(Context context) {
        this.context = context;
    }

    public static DialogUtils getInstance(Context context) {
        return new DialogUtils(context);
    }

    /** A spinner with an optional message; the user cannot cancel it. Not shown yet. */
    public Dialog createProgressDialog(String message) {
        Dialog dialog = create(R.layout.core_dialog_progress);
        dialog.setCancelable(false);
        setText(dialog, R.id.core_dialog_message, message);
        return dialog;
    }

    /**
     * A message with a positive button and an optional title and negative button. A button tap
     * closes the dialog and then calls the listener. Not shown yet.
     */
    public Dialog createAlertDialog(String title, String message, String positive, String negative,
                                    final OnAlertDialogListener listener) {
        final Dialog dialog = create(R.layout.core_dialog_alert);
        setText(dialog, R.id.core_dialog_title, title);
        setText(dialog, R.id.core_dialog_message, message);
        setText(dialog, R.id.core_dialog_positive, positive).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onPositiveClick(dialog, v);
            }
        });
        setText(dialog, R.id.core_dialog_negative, negative).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onNegativeClick(dialog, v);
            }
        });
        return dialog;
    }

    /** Shows two options (reported as 0 and 1) and, when showCancel, a cancel row. */
    public void showAlertDialogOption(String option0, String option1, boolean showCancel,
                                      final OnAlertDialogOptionListener listener) {
        final Dialog dialog = create(R.layout.core_dialog_option);
        String[] options = {option0, option1};
        int[] ids = {R.id.core_dialog_option0, R.id.core_dialog_option1};
        for (int i = 0; i < 2; i++) {
            final int option = i;
            setText(dialog, ids[i], options[i]).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClickOption(option);
                }
            });
        }
        View cancel = dialog.findViewById(R.id.core_dialog_cancel);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private Dialog create(int layoutId) {
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(layoutId);
        return dialog;
    }

    /** Sets the text, or hides the view when there is none. */
    private static TextView setText(Dialog dialog, int id, String text) {
        TextView view = dialog.findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }
}
