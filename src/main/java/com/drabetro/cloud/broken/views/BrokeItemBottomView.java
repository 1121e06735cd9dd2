package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;

/**
 * Bottom line of a tip-off row: the tip's text, led by the list's circle name when showJuBaoQuan
 * is set and the setting has one.
 */
public class BrokeItemBottomView extends TextView {

    public BrokeItemBottomView(Context context) {
        super(context);
    }

    public BrokeItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(BrokeItem item, NewsBrokeSettingItem setting, boolean showJuBaoQuan) {
        StringBuilder text = new StringBuilder();
        if (showJuBaoQuan && setting != null && !TextUtils.isEmpty(setting.getName())) {
            text.append('[').append(setting.getName()).append("] ");
        }
        if (item.getContent() != null) {
            text.append(item.getContent());
        }
        setText(text.toString());
    }
}
