/*
 * Process-wide holder of the VIP flag and the server's app config, built eagerly as a static
 * singleton so getInstance never returns null.
 */
package com.commonlib.manager;

import com.commonlib.entity.AppConfigEntity;

/**
 * Holds the user's VIP state and the app config; the host app sets both.
 */
public class AppConfigManager {

    private static final AppConfigManager instance = new AppConfigManager();

    private boolean vip;
    /**
     * Starts as an empty config, so before the host app sets a real one getAppConfig returns an
     * object whose interstitial quota is 0.
     */
    private AppConfigEntity appConfig = new AppConfigEntity();

    public static AppConfigManager getInstance() {
        return instance;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public AppConfigEntity getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfigEntity appConfig) {
        this.appConfig = appConfig;
    }
}
