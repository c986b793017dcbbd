/*
 * Holds one network's slot ids, filled by Gson from the server's JSON by matching the snake_case
 * field names; a key missing from the answer stays null.
 */
package com.commonlib.entity;

/**
 * Slot ids of one ad network, one per placement.
 */
public class AdIdListBean {

    /**
     * The managers pass each getter through nullToEmpty, so a null here becomes an empty id in
     * AdConstant.
     */
    private String open_ad;
    private String video_ad;
    private String native_horizontal_ad;
    private String native_vertical_ad;
    private String insert_screen_ad;

    public String getOpen_ad() {
        return open_ad;
    }

    public String getVideo_ad() {
        return video_ad;
    }

    public String getNative_horizontal_ad() {
        return native_horizontal_ad;
    }

    public String getNative_vertical_ad() {
        return native_vertical_ad;
    }

    public String getInsert_screen_ad() {
        return insert_screen_ad;
    }
}
