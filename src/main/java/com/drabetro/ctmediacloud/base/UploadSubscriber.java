package com.drabetro.ctmediacloud.base;

import rx.Subscriber;

/**
 * Subscriber of an upload: onLoading(current, total) in bytes while the file goes out, then
 * onSuccess with the server's answer or onFailure with the error.
 */
public abstract class UploadSubscriber<T> extends Subscriber<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e);

    public void onLoading(long current, long total) {
    }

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
