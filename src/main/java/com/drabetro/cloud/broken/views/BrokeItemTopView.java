package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.broken.entities.BrokeItem;

import broke.view.StatusStyler;

/**
 * Top of a tip-off row: the title, then the author, the time and the status tag.
 */
public class BrokeItemTopView extends LinearLayout {
    private TextView titleView;
    private TextView authorView;
    private TextView timeView;
    private TextView statusView;

    public BrokeItemTopView(Context context) {
        this(context, null);
    }

    public BrokeItemTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.broke_item_top_view, this, true);
        titleView = (TextView) findViewById(R.id.broke_item_title);
        authorView = (TextView) findViewById(R.id.broke_item_author);
        timeView = (TextView) findViewById(R.id.broke_item_time);
        statusView = (TextView) findViewById(R.id.broke_item_status);
    }

    public void bindData(BrokeItem item) {
        titleView.setText(item.getTitle());
        authorView.setText(item.getAuthor());
        timeView.setText(item.getCreated());
        StatusStyler.applyStatus(getContext(), item.getStatus(), statusView, true);
    }
}
