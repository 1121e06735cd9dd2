package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for the date picker view of the Android-PickerView library (not served): a Dialog
 * holding Android's own DatePicker under a cancel / confirm bar. Confirm passes the picked day
 * (at midnight), kept within the range, to the listener.
 */
public class TimePickerView {

    private final OnTimeSelectListener listener;
    private final boolean isDialog;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Dialog dialog;
    private final LinearLayout contentContainer;
    private final DatePicker datePicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean isDialog,
                          Calendar startDate, Calendar endDate) {
        this.listener = listener;
        this.isDialog = isDialog;
        this.startDate = startDate;
        this.endDate = endDate;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        datePicker = new DatePicker(context);
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTimeInMillis());
        }
        if (startDate != null && (endDate == null || !startDate.after(endDate))) {
            datePicker.setMinDate(startDate.getTimeInMillis());
        }

        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setPadding(padding, padding, padding, padding);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setOnClickListener(v -> {
            returnData();
            dialog.dismiss();
        });
        bar.addView(submit);

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.addView(bar);
        contentContainer.addView(datePicker);

        FrameLayout rootView = new FrameLayout(context);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(rootView);
    }

    public void show() {
        dialog.show();
    }

    /**
     * The picker's Dialog in dialog mode (TimePickerBuilder.isDialog(true)); otherwise null.
     */
    public Dialog getDialog() {
        return isDialog ? dialog : null;
    }

    /**
     * The panel with the bar and the DatePicker; its parent is a FrameLayout.
     */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    /**
     * The view argument is the one given to the library's show(View); show() gives none, so it
     * is null.
     */
    private void returnData() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (startDate != null && picked.before(dayOf(startDate))) {
            picked = dayOf(startDate);
        }
        if (endDate != null && picked.after(dayOf(endDate))) {
            picked = dayOf(endDate);
        }
        listener.onTimeSelect(picked.getTime(), null);
    }

    private static Calendar dayOf(Calendar calendar) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return day;
    }
}
