package com.drabetro.cloud.officialaccount.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cj.yun.yunxi.R;

/**
 * Detail of a platform question, opened with the extra "faqid". The smallest screen: it shows
 * the question it was opened for.
 */
public class PlatformQaDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getString(R.string.platform_qa_faqid, getIntent().getStringExtra("faqid")));
        setContentView(view);
    }
}
