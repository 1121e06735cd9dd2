/*
 * Passes a parsed answer to onSuccess and hands any error to onFailure unchanged, so callers can
 * inspect the Throwable itself. onCompleted does nothing, and context is only kept for subclasses.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

import rx.Subscriber;

/**
 * Subscriber of a cloud request that hands the whole error to onFailure.
 */
public abstract class ErrorInfoSubscriber<T> extends Subscriber<T> {
    protected final Context context;

    public ErrorInfoSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e);

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onCompleted() {
    }
}
