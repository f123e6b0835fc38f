/*
 * Callback base for requests. deliverSuccess and deliverFailure wrap onSuccess or onFailure in a
 * Runnable and pass it to deliver, which here runs it at once. Subclasses override deliver to move
 * the call to another thread, as CmsSubscriber does.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * Receives a request's answer on the worker thread that made it.
 */
public abstract class CmsBackgroundSubscriber<T> {
    protected final Context context;

    public CmsBackgroundSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T entity);

    public abstract void onFailure(String msg);

    protected void deliver(Runnable runnable) {
        runnable.run();
    }

    public void deliverSuccess(final T entity) {
        deliver(new Runnable() {
            @Override
            public void run() {
                onSuccess(entity);
            }
        });
    }

    public void deliverFailure(final String msg) {
        deliver(new Runnable() {
            @Override
            public void run() {
                onFailure(msg);
            }
        });
    }
}
