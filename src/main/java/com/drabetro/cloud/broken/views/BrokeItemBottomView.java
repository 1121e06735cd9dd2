package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;

/** Bottom line of a tip-off row: the tip's text, led by the list's circle name when showJuBaoQuan is set. */
public class BrokeItemBottomView extends TextView {

    public BrokeItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(BrokeItem item, NewsBrokeSettingItem setting, boolean showJuBaoQuan) {
        String circle = showJuBaoQuan && setting != null && setting.name != null ? "[" + setting.name + "] " : "";
        setText(item.content == null ? circle : circle + item.content);
    }
}
