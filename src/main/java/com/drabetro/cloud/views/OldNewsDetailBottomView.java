package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;

/** Bottom bar of a news detail with a share button; it shares the title and link. */
public class OldNewsDetailBottomView extends LinearLayout {

    private NewItem newItem;
    private NewsDetailEntity newsDetail;

    public OldNewsDetailBottomView(Context context) {
        super(context);
    }

    public void initNewItem(NewItem newItem) {
        this.newItem = newItem;
    }

    public void init() {
        setBackgroundColor(Color.WHITE);
        TextView share = new TextView(getContext());
        share.setText(R.string.news_share);
        share.setOnClickListener(v -> showShareView());
        addView(share);
    }

    /** The item whose title and url stand in when the detail has none. */
    public void setNewItem(NewItem newItem) {
        this.newItem = newItem;
    }

    /**
     * Binds the bar to entity and shows it at the bottom of decorView's content frame. The first
     * argument is not read: callers without a server detail answer pass null.
     */
    public void bindNewsDetail(Object detail, NewsDetailEntity entity, View decorView) {
        ViewGroup content = decorView.findViewById(android.R.id.content);
        if (getParent() != content) {
            release();
            content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        newsDetail = entity;
    }

    public void release() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        newsDetail = null;
    }

    /** Opens the share sheet with "title link"; nothing happens before a news is bound. */
    public void showShareView() {
        if (newsDetail == null) {
            return;
        }
        String title = newsDetail.getTitle();
        String url = newsDetail.getShare_url();
        if (newItem != null) {
            title = TextUtils.isEmpty(title) ? newItem.getTitle() : title;
            url = TextUtils.isEmpty(url) ? newItem.getUrl() : url;
        }
        String text = (TextUtils.isEmpty(title) ? "" : title + " ") + (TextUtils.isEmpty(url) ? "" : url);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.trim());
        getContext().startActivity(Intent.createChooser(send, null));
    }
}
