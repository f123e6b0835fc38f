/*
 * Overrides deliver to post each callback to the main looper, so the callback runs later and may
 * touch views.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Receives a request's answer on the main thread.
 */
public abstract class CmsSubscriber<T> extends CmsBackgroundSubscriber<T> {
    public CmsSubscriber(Context context) {
        super(context);
    }

    @Override
    protected void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
