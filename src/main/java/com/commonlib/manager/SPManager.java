/*
 * Reads and writes ints and booleans in one private SharedPreferences file. Every call looks the
 * file up again through BaseApplication, so it works only after the Application's onCreate has
 * run.
 */
package com.commonlib.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.commonlib.BaseApplication;

/**
 * Key-value settings in the application's SharedPreferences.
 */
public class SPManager {

    private static final String SP_NAME = "app_sp";
    private static final SPManager instance = new SPManager();

    public static SPManager getInstance() {
        return instance;
    }

    /**
     * Android caches SharedPreferences per file name, so these repeated lookups return the same
     * object.
     */
    private SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but the new value is visible to the next getInt
        // at once.
        sp().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
