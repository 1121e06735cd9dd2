package com.drabetro.cloud.askpoliticsaccount.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.views.TitleView;

/**
 * Follow-up (zhuiwen) screen, kept to what this app starts it for: it shows the "dept_name" and
 * the "area" ('|'-joined) handed over. Writing and sending the question is not part of this app.
 */
public class AskQuestionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_question_activity);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.ask_question_title);
        titleView.showBackButton();
        ((TextView) findViewById(R.id.ask_question_dept)).setText(
                getString(R.string.ask_question_dept, getIntent().getStringExtra("dept_name")));
        ((TextView) findViewById(R.id.ask_question_area)).setText(
                getString(R.string.ask_question_area, getIntent().getStringExtra("area").replace("|", " ")));
    }
}
