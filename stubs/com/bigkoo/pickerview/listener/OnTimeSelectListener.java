package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the Android-PickerView date picker library (not served): called with the date
 * the user confirms.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
