package com.drabetro.cloud.rongjun.code;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunxi.R;
import com.cmstopcloud.librarys.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs of the rongjun screens.
 */
public final class RongJunDialogs {

    public interface OnPersonAttrSelectedListener {
        void onSelected(List<PersonAttr> personAttrs);
    }

    private RongJunDialogs() {
    }

    /**
     * Shows a dialog with a title, an optional message, button1 as the negative button and
     * button2 as the positive one; a null button is left out. Both buttons close the dialog and
     * then call the listener, if any.
     */
    public static Dialog show(Context context, String title, String message, String button1, String button2,
                              final DialogUtils.OnAlertDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (button1 != null) {
            builder.setNegativeButton(button1, (dialog, which) -> {
                if (listener != null) {
                    listener.onNegativeClick((Dialog) dialog, ((AlertDialog) dialog).getButton(which));
                }
            });
        }
        if (button2 != null) {
            builder.setPositiveButton(button2, (dialog, which) -> {
                if (listener != null) {
                    listener.onPositiveClick((Dialog) dialog, ((AlertDialog) dialog).getButton(which));
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Shows the person types as checkboxes. The dialog works on copies, so closing it without
     * confirming keeps the old choice; the confirm button closes it and hands the copies, with
     * their selected flags, to the callback.
     */
    public static Dialog showPersonAttrDialog(Context context, List<PersonAttr> personAttrs,
                                              final OnPersonAttrSelectedListener callback) {
        final List<PersonAttr> copies = new ArrayList<>();
        if (personAttrs != null) {
            for (PersonAttr attr : personAttrs) {
                PersonAttr copy = new PersonAttr();
                copy.title = attr.title;
                copy.value = attr.value;
                copy.needTime = attr.needTime;
                copy.selected = attr.selected;
                copies.add(copy);
            }
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.rongjun_select_person_attr_dialog, null);
        RecyclerView recyclerView = layout.findViewById(R.id.personAttrRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        PersonAttrAdapter adapter = new PersonAttrAdapter(context);
        adapter.setData(copies);
        recyclerView.setAdapter(adapter);

        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(layout);
        layout.findViewById(R.id.personAttrConfirmView).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onSelected(copies);
        });
        dialog.show();
        return dialog;
    }
}
