package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base fragment: the view comes from getLayoutId(); once it exists, initData gets the arguments,
 * then initView and afterViewInit run. currentActivity is the host, set on attach.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity currentActivity;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        currentActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(getArguments());
        initView(view);
        afterViewInit();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle bundle);

    protected abstract void initView(View parentView);

    protected abstract void afterViewInit();

    /** Called when the fragment's tab is shown again; subclasses refresh here. */
    public void onTabResumeFragment() {
    }
}
