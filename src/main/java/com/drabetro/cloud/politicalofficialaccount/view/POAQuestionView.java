package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;

import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;

/**
 * A question: the asker's avatar and nickname, the question text and its date.
 */
public class POAQuestionView extends POAEntryView {

    public POAQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** QaAdapter allows null items: they show an empty question. */
    public void bindData(POAItemEntity item) {
        if (item == null) {
            item = new POAItemEntity();
        }
        show(item.getMemberAvatar(), item.getNickname(), item.getQuestion(), item.getCreatedStr());
    }
}
