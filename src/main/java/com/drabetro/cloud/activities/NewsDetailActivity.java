package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.TitleView;

import java.util.List;

/**
 * Shows the title (and link) of the news item in the "newItem" extra, or of the one at
 * "position" in the "list" extra. The article itself is not loaded.
 */
public class NewsDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_text_screen);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.core_news_detail);
        titleView.showBackButton();
        NewItem item = (NewItem) getIntent().getSerializableExtra("newItem");
        List<?> list = (List<?>) getIntent().getSerializableExtra("list");
        int position = getIntent().getIntExtra("position", -1);
        if (item == null && list != null && position >= 0 && position < list.size()) {
            item = (NewItem) list.get(position);
        }
        if (item != null) {
            ((TextView) findViewById(R.id.core_screen_text)).setText(item.getTitle());
            ((TextView) findViewById(R.id.core_screen_subtext)).setText(item.getUrl());
        }
    }
}
