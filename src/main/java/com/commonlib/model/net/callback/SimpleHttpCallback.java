/*
 * Base callback for AdRequestManager requests; the default success and error only log, so
 * subclasses override them to act on answers. Both are posted on the main thread, so overrides may
 * touch views.
 */
package com.commonlib.model.net.callback;

import android.content.Context;

import com.commonlib.entity.BaseEntity;
import com.commonlib.util.LogUtils;

/**
 * Answer of one request to the app's server, delivered on the main thread.
 */
public class SimpleHttpCallback<T extends BaseEntity> {

    private static final String TAG = "SimpleHttpCallback";
    /**
     * Kept for subclasses; the base class never reads it.
     */
    protected Context context;

    public SimpleHttpCallback(Context context) {
        this.context = context;
    }

    public void success(T entity) {
        LogUtils.d(TAG, "success: " + entity.getClass().getSimpleName());
    }

    public void error(int errorCode, String msg) {
        LogUtils.d(TAG, "error " + errorCode + ": " + msg);
    }
}
