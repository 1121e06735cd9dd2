package com.drabetro.cloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Base screen: onCreate sets the layout of getLayoutId(), then calls initData with the Intent's
 * extras, initView and afterViewInit, in that order. activity is set before any of them.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        initData(getIntent() != null ? getIntent().getExtras() : null);
        initView();
        afterViewInit();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle bundle);

    protected abstract void initView();

    protected abstract void afterViewInit();

    public View findView(int id) {
        return findViewById(id);
    }
}
