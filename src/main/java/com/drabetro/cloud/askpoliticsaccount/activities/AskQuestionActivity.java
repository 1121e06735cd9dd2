package com.drabetro.cloud.askpoliticsaccount.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.views.TitleView;

/**
 * Follow-up (zhuiwen) screen, kept to what this app starts it for: it shows the department
 * ("dept_name") and the area ("area", parts joined by '|') that AskNewsDetailsActivity hands
 * over. Writing and sending the question is not part of this app.
 */
public class AskQuestionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_question_activity);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle(R.string.ask_question_title);
        titleView.showBackButton();

        Intent intent = getIntent();
        String deptName = intent.getStringExtra("dept_name");
        String area = intent.getStringExtra("area");
        ((TextView) findViewById(R.id.ask_question_dept)).setText(
                getString(R.string.ask_question_dept, deptName == null ? "" : deptName));
        ((TextView) findViewById(R.id.ask_question_area)).setText(
                getString(R.string.ask_question_area, area == null ? "" : area.replace("|", " ")));
    }
}
