package com.drabetro.ctmediacloud.base;

import android.content.Context;

import rx.Subscriber;

/**
 * Subscriber of a cloud request: the parsed data (null when the server sent none) goes to
 * onSuccess, an error to onFailure with its message (the server's own for an error answer).
 */
public abstract class CmsSubscriber<T> extends Subscriber<T> {
    protected final Context context;

    public CmsSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String message);

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onCompleted() {
    }
}
