/*
 * Inflates its row layout into itself once, stacked vertically. Each bindData copies the item's
 * title, author and creation time into their text views and passes the status code to
 * StatusStyler.
 */
package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.broken.entities.BrokeItem;

import broke.view.StatusStyler;

/** Top of a tip-off row: the title, then the author, the time and the status tag. */
public class BrokeItemTopView extends LinearLayout {

    public BrokeItemTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.broke_item_top_view, this);
    }

    /**
     * Looks each view up by id on every call and overwrites all four, so a reused row shows
     * nothing left over from its previous item.
     */
    public void bindData(BrokeItem item) {
        ((TextView) findViewById(R.id.broke_item_title)).setText(item.title);
        ((TextView) findViewById(R.id.broke_item_author)).setText(item.author);
        ((TextView) findViewById(R.id.broke_item_time)).setText(item.created);
        StatusStyler.applyStatus(getContext(), item.status, findViewById(R.id.broke_item_status), true);
    }
}
