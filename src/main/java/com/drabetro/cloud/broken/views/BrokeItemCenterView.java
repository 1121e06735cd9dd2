package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Picture of a tip-off row. It is hidden (GONE) when the tip has no picture.
 */
public class BrokeItemCenterView extends ImageView {

    public BrokeItemCenterView(Context context) {
        super(context);
    }

    public BrokeItemCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the tip's thumbnail when showPic is set and the tip has one; else hides the view.
     */
    public void bindRightPic(BrokeItem item, boolean showPic) {
        if (!showPic || TextUtils.isEmpty(item.getThumb())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ImageLoader.getInstance().displayImage(item.getThumb(), this, ImageOptionsUtils.getListOptions(1));
    }

    public void bindData(BrokeItem item) {
        bindRightPic(item, true);
    }
}
