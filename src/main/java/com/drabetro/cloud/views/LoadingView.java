/*
 * One state field and two child views. showLoading, showFailed and showEmpty go through show,
 * which records the state, shows the progress indicator only while loading, sets the message and
 * makes the view visible. showSuccess only records the state and hides the view. The click
 * listener reads the state at tap time, so only a failed cover calls back.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunxi.R;

/**
 * Covers the content while it loads, and when loading failed or gave nothing. It is hidden on
 * success. A tap on the failed state calls the OnFailedClickListener.
 */
public class LoadingView extends LinearLayout {
    private static final int SUCCESS = 0;
    private static final int LOADING = 1;
    private static final int FAILED = 2;
    private static final int EMPTY = 3;

    private final View progressView;
    private final TextView textView;
    private int state = SUCCESS;
    private OnFailedClickListener failedClickListener;

    public interface OnFailedClickListener {
        void onFailedClick();
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Being clickable, the visible cover takes taps in every state instead of passing them to
        // the content beneath it.
        setClickable(true);
        inflate(context, R.layout.core_loading_view, this);
        progressView = findViewById(R.id.core_loading_progress);
        textView = findViewById(R.id.core_loading_text);
        setOnClickListener(v -> {
            if (state == FAILED && failedClickListener != null) {
                failedClickListener.onFailedClick();
            }
        });
        // Starts hidden, which matches the initial SUCCESS state.
        setVisibility(GONE);
    }

    public void setFailedClickListener(OnFailedClickListener listener) {
        failedClickListener = listener;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    public void showLoading() {
        show(LOADING, R.string.core_loading);
    }

    public void showSuccess() {
        state = SUCCESS;
        setVisibility(GONE);
    }

    public void showFailed() {
        show(FAILED, R.string.core_load_failed);
    }

    public void showEmpty() {
        show(EMPTY, R.string.core_load_empty);
    }

    private void show(int newState, int textRes) {
        state = newState;
        // Failed and empty show only the message; the progress indicator appears for LOADING
        // alone.
        progressView.setVisibility(newState == LOADING ? VISIBLE : GONE);
        textView.setText(textRes);
        setVisibility(VISIBLE);
    }
}
