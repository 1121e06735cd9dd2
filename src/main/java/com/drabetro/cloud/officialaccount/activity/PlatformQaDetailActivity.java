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
        setContentView(R.layout.platform_qa_activity);
        String faqid = getIntent().getStringExtra("faqid");
        ((TextView) findViewById(R.id.platform_qa_title)).setText(R.string.platform_qa_detail);
        ((TextView) findViewById(R.id.platform_qa_info))
                .setText(getString(R.string.platform_qa_faqid, faqid != null ? faqid : ""));
    }
}
