/*
 * Singleton whose start only writes an info log naming the class of the given Context; it loads
 * and shows nothing.
 */
package com.galderel.moduletencentad;

import android.content.Context;

import com.commonlib.util.LogUtils;

/**
 * Marks the start of a reward-video flow in the log.
 */
public class FakeAdHelper {

    private static final FakeAdHelper instance = new FakeAdHelper();

    public static FakeAdHelper getInstance() {
        return instance;
    }

    /**
     * context must be non-null, as its class is read.
     */
    public void start(Context context) {
        LogUtils.log("FakeAdHelper", "reward flow started in " + context.getClass().getSimpleName());
    }
}
