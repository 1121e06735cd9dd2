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
        TextView view = new TextView(this);
        view.setText(getString(R.string.platform_qa_account_id, getIntent().getStringExtra("accountid")));
        setContentView(view);
    }
}
