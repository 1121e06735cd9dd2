package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Stand-in for the date picker view of the Android-PickerView library (not served): Android's
 * DatePickerDialog, opening on the end date. Its OK button passes the picked day, kept within the
 * range, to the listener, with a null view as after the library's show().
 */
public class TimePickerView {

    private final DatePickerDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate) {
        dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            long time = Math.max(new GregorianCalendar(year, month, day).getTimeInMillis(), view.getMinDate());
            listener.onTimeSelect(new Date(Math.min(time, view.getMaxDate())), null);
        }, endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
    }

    public void show() {
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The DatePicker itself.
     */
    public ViewGroup getDialogContainerLayout() {
        return dialog.getDatePicker();
    }
}
