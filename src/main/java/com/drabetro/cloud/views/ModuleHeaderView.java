package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

/**
 * Header of a news module: a mark in the theme colour and the module's title.
 */
public class ModuleHeaderView extends LinearLayout {

    private TextView titleView;

    public ModuleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_module_header, this);
        findViewById(R.id.module_header_mark).setBackgroundColor(ActivityUtils.getThemeColor(context));
        titleView = findViewById(R.id.module_header_title);
    }

    public void bindData(NewItem newItem) {
        titleView.setText(newItem.getTitle());
    }
}
