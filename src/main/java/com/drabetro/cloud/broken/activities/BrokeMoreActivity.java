/*
 * Shows a category's full list: start puts a content id and a title into the intent, initData
 * reads them back, initView puts the title in the title bar, and afterViewInit places a
 * BrokeListFragment in the container. The fragment gets a BrokeMenuItem carrying only the content
 * id, under the "menuItem" argument. The lifecycle and key callbacks only wrap the superclass
 * calls with NBS tracing.
 */
package com.drabetro.cloud.broken.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import base.app.ui.broke.fragment.BrokeListFragment;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;
import com.drabetro.cloud.views.TitleView;
import com.mobile.auth.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
* 分类主页列表的更多页面
 */
@NBSInstrumented
public class BrokeMoreActivity extends BaseActivity {

    private TitleView titleView;
    /**
     * Both come from the intent in initData and stay null if the intent or the extra is missing.
     */
    private String contentId;
    private String title;

    /**
     * The extra keys "contentId" and "title" must match the ones read back in initData.
     */
    public static void start(Context context, String contentId, String title) {
        Intent intent = new Intent(context, BrokeMoreActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void afterViewInit() {
        // Expects initData to have set contentId already; if it is null, the menu item is given a
        // null id.
        Fragment fragment = new BrokeListFragment();
        Bundle args = new Bundle();
        BrokeMenuItem menuItem = new BrokeMenuItem();
        menuItem.setId(contentId);
        args.putSerializable("menuItem", menuItem);
        fragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so running this again swaps in the new fragment instead of
        // stacking a second one.
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // If there is no intent, both fields keep their null defaults.
        if (intent != null) {
            contentId = intent.getStringExtra("contentId");
            title = intent.getStringExtra("title");
        }
    }

    @Override
    protected void initView() {
        // The title text is set as is, so a missing title extra gives the title view a null title.
        titleView = (TitleView) findView(com.cj.yun.yunxi.R.id.title_view);
        titleView.setTitle(title);
    }

    @Override
    public void onClick(View view) {
        // Click handling is only the instrumentation enter and exit pair; no view action follows.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected int getLayoutId() {
        return com.cj.yun.yunxi.R.layout.aty_broke_more_layout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Trace start goes before super.onCreate and the end marker after it, so the recorded span
        // covers the whole creation.
        NBSTraceEngine.startTracing(BrokeMoreActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, BrokeMoreActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BrokeMoreActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BrokeMoreActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BrokeMoreActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop event is reported before the superclass call, as the start event is in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(BrokeMoreActivity.class.getName());
        super.onStop();
    }
}
