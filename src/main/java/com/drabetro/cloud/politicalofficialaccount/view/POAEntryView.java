/*
 * Base of the question and answer views. The constructor inflates one entry layout and keeps its
 * four child views. Subclasses fill them through show. setDisplayOptions hides the avatar or the
 * time regardless of the bound data, so it can be called before or after binding.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.utils.ImageLoadUtils;

/**
 * One entry of a question-and-answer row: avatar, name, text and time.
 */
abstract class POAEntryView extends LinearLayout {

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView contentView;
    private final TextView timeView;

    POAEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout must hold poa_avatar, poa_name, poa_content and poa_time; a missing id leaves
        // its field null, and the first call on it would throw.
        inflate(context, R.layout.poa_qa_entry_view, this);
        avatarView = findViewById(R.id.poa_avatar);
        nameView = findViewById(R.id.poa_name);
        contentView = findViewById(R.id.poa_content);
        timeView = findViewById(R.id.poa_time);
    }

    /** Whether the avatar and the time are shown. */
    public void setDisplayOptions(boolean showAvatar, boolean showTime) {
        avatarView.setVisibility(showAvatar ? VISIBLE : GONE);
        timeView.setVisibility(showTime ? VISIBLE : GONE);
    }

    void show(String avatar, CharSequence name, CharSequence content, CharSequence time) {
        // The avatar goes through the shared image loader with list options built from 16; an
        // empty avatar gets those options' empty-uri image.
        ImageLoadUtils.displayImage(avatar, avatarView, ImageOptionsUtils.getListOptions(16));
        // A null name, content or time shows as empty text, so a blank entity binds without error.
        nameView.setText(name);
        contentView.setText(content);
        timeView.setText(time);
    }
}
