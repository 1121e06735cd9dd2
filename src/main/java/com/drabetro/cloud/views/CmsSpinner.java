/*
 * The choices are held in the view's own list. Each tap builds a new modal ListPopupWindow
 * anchored below the view, so a setList call applies from the next opening. getLayoutId and
 * getTextColor are called from the constructor, before subclass fields are set, so overrides must
 * return constant resource ids.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.yunxi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down choice. A tap opens the list set with setList below the view; choosing an item
 * shows its text and calls the OnItemClickListener with its position. Subclasses give their own
 * layout (holding the TextView spinner_text) and text color resource.
 */
public class CmsSpinner extends FrameLayout {
    private final TextView textView;
    private final List<String> items = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;
    private ListPopupWindow popup;

    public CmsSpinner(Context context) {
        this(context, null, 0);
    }

    public CmsSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmsSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutId(), this);
        textView = findViewById(R.id.spinner_text);
        textView.setTextColor(ContextCompat.getColor(context, getTextColor()));
        setOnClickListener(v -> showList());
    }

    protected int getLayoutId() {
        return R.layout.core_cms_spinner;
    }

    /** A color resource id. */
    protected int getTextColor() {
        return R.color.theme_color;
    }

    public void setList(List<String> list) {
        // Copies the entries, so later changes to the caller's list do not reach the popup; null
        // or an empty list leaves no choices.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void showList() {
        // With no choices a tap opens nothing.
        if (items.isEmpty()) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            // The chosen text is set before the listener runs, so the listener sees the new choice
            // already shown.
            textView.setText(items.get(position));
            popup.dismiss();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
        });
        popup.show();
    }
}
