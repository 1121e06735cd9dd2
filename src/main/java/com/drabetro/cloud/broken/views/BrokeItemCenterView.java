/*
 * Shows a tip-off's picture only when the caller allows it and the item has a thumb, then loads it
 * through ImageLoader. bindData is the same call with the caller's flag forced on.
 */
package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Picture of a tip-off row, hidden (GONE) when the tip has no picture. */
public class BrokeItemCenterView extends ImageView {

    public BrokeItemCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindRightPic(BrokeItem item, boolean showPic) {
        // Example: showPic is true but thumb is null or empty, so the view is GONE and nothing is
        // loaded.
        boolean show = showPic && !TextUtils.isEmpty(item.thumb);
        setVisibility(show ? VISIBLE : GONE);
        if (show) {
            ImageLoader.getInstance().displayImage(item.thumb, this, ImageOptionsUtils.getListOptions(1));
        }
    }

    public void bindData(BrokeItem item) {
        bindRightPic(item, true);
    }
}
