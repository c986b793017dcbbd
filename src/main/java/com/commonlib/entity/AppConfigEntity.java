/*
 * Carries the server's app settings on top of code and msg, and is held by AppConfigManager.
 */
package com.commonlib.entity;

/**
 * The app's settings from its server that the ad module reads.
 */
public class AppConfigEntity extends BaseEntity {

    // Interstitials allowed per day
    private int adunion_insert_ad_num;

    /**
     * Reads 0 when the key is absent, since Gson leaves an unset int at its default.
     */
    public int getAdunion_insert_ad_num() {
        return adunion_insert_ad_num;
    }

    public void setAdunion_insert_ad_num(int adunion_insert_ad_num) {
        this.adunion_insert_ad_num = adunion_insert_ad_num;
    }
}
