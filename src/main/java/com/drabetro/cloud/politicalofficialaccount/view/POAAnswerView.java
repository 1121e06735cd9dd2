package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;

import com.drabetro.cloud.politicalofficialaccount.entity.POAAnswerEntity;

/**
 * An answer: the answering account's avatar and name, the answer text and its time.
 */
public class POAAnswerView extends POAEntryView {

    public POAAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(POAAnswerEntity item) {
        show(item.getAvatar(), item.getAccountName(), item.getAnswer(), item.getAnswertimeStr());
    }
}
