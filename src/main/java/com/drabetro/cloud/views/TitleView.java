/*
 * Builds a title bar by inflating its own layout into itself and keeping the title text and back
 * button found there. Screens set the title by text or by resource id, and call showBackButton to
 * reveal a back button that finishes them.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunxi.R;

/**
 * A screen's title bar: the title in the middle and, once showBackButton is called, a back
 * button that closes the screen.
 */
public class TitleView extends RelativeLayout {
    private final TextView titleText;
    private final View backButton;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.core_title_view, this);
        titleText = findViewById(R.id.core_title_text);
        backButton = findViewById(R.id.core_title_back);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void showBackButton() {
        backButton.setVisibility(VISIBLE);
        backButton.setOnClickListener(v -> {
            // The click finishes the screen only when the view's own context is an Activity. Under
            // any other context, such as a wrapping context, the click does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }
}
