package com.drabetro.cloud.rongjun.code;

import android.app.AlertDialog;
import android.content.Context;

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
     * Shows an alert with button1 as the negative and button2 as the positive button; a null
     * button is left out.
     */
    public static void show(Context context, String title, String message, String button1, String button2,
                            DialogUtils.OnAlertDialogListener listener) {
        DialogUtils.getInstance(context).createAlertDialog(title, message, button2, button1, listener).show();
    }

    /**
     * Lists the person types as checkboxes over copies, so closing without confirming keeps the
     * old choice; OK hands the copies, with their selected flags, to the callback.
     */
    public static void showPersonAttrDialog(Context context, List<PersonAttr> personAttrs,
                                            OnPersonAttrSelectedListener callback) {
        List<PersonAttr> copies = new ArrayList<>();
        for (PersonAttr attr : personAttrs) {
            PersonAttr copy = new PersonAttr();
            copy.title = attr.title;
            copy.value = attr.value;
            copy.needTime = attr.needTime;
            copy.selected = attr.selected;
            copies.add(copy);
        }
        PersonAttrAdapter adapter = new PersonAttrAdapter(context);
        adapter.setData(copies);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        new AlertDialog.Builder(context).setTitle(R.string.rongjun_person_attr).setView(recyclerView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onSelected(copies)).show();
    }
}
