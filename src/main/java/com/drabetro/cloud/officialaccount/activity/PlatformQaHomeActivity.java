package com.drabetro.cloud.officialaccount.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cj.yun.yunxi.R;

/**
 * Home of a platform account, opened with the extra "accountid". The smallest screen: it shows
 * the account it was opened for.
 */
public class PlatformQaHomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_qa_activity);
        String accountId = getIntent().getStringExtra("accountid");
        ((TextView) findViewById(R.id.platform_qa_title)).setText(R.string.platform_qa_home);
        ((TextView) findViewById(R.id.platform_qa_info)).setText(
                getString(R.string.platform_qa_account_id, accountId != null ? accountId : ""));
    }
}
