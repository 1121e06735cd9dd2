package com.drabetro.cloud.listener;

/**
 * A single tap on the page at position of a slide view.
 */
public interface SingleTouchListener {
    void onSingleTouch(int position);
}
