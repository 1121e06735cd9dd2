package com.drabetro.cloud.base;

import android.app.Activity;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * BaseFragmentActivity with an image loader and toast and close helpers.
 */
public abstract class BaseActivity extends BaseFragmentActivity {
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public void showToast(int resId) {
        ToastUtils.show(this, getString(resId));
    }

    /** Finishes the screen with the closing animation of the given AnimationUtil type. */
    public void finishActi(Activity activity, int animationType) {
        activity.finish();
        AnimationUtil.setActivityAnimation(activity, animationType);
    }
}
