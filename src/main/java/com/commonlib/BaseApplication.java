/*
 * Keeps a static reference to the running Application, set in onCreate, so code without a Context
 * can reach the app context.
 */
package com.commonlib;

import android.app.Application;

/**
 * The app's Application; the ad module reaches the app context through it.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * Returns null until onCreate has run, and SPManager and both SDK init calls read it.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
