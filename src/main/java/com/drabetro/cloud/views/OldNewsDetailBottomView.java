package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;

/**
 * Bottom bar of a news detail with a share button. bindNewsDetail places it at the bottom of the
 * window's content; sharing sends the news title and share link through Android's share sheet.
 */
public class OldNewsDetailBottomView extends LinearLayout {

    private NewItem newItem;
    private NewsDetailEntity newsDetail;
    private boolean initialized;

    public OldNewsDetailBottomView(Context context) {
        super(context);
    }

    /** The item the bar starts with, set before init. */
    public void initNewItem(NewItem newItem) {
        this.newItem = newItem;
    }

    /** Builds the bar's views once. */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail_bottom, this);
        findViewById(R.id.news_bottom_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareView();
            }
        });
    }

    /** The item the bar now belongs to; its title and url stand in when the detail has none. */
    public void setNewItem(NewItem newItem) {
        this.newItem = newItem;
    }

    /**
     * Binds the bar to entity and shows it at the bottom of decorView's content frame (moving it
     * there if it was elsewhere). The first argument is not read: callers without a server detail
     * answer pass null.
     */
    public void bindNewsDetail(Object detail, NewsDetailEntity entity, View decorView) {
        this.newsDetail = entity;
        init();
        View content = decorView.findViewById(android.R.id.content);
        ViewGroup target = content instanceof ViewGroup ? (ViewGroup) content
                : decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
        if (target == null || getParent() == target) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        target.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Leaves the window and forgets the bound news. */
    public void release() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        newsDetail = null;
        newItem = null;
    }

    /** Opens the share sheet with "title link"; nothing happens before a news is bound. */
    public void showShareView() {
        if (newsDetail == null) {
            return;
        }
        String title = newsDetail.getTitle();
        if (TextUtils.isEmpty(title) && newItem != null) {
            title = newItem.getTitle();
        }
        title = title != null ? title : "";
        String url = newsDetail.getShare_url();
        if (TextUtils.isEmpty(url) && newItem != null) {
            url = newItem.getUrl();
        }
        String text = TextUtils.isEmpty(url) ? title : (title + " " + url).trim();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, getContext().getString(R.string.news_share_to));
        if (!(getContext() instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(chooser);
    }
}
