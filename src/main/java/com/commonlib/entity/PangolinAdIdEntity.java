/*
 * Server answer for one network's ids: media_id is the app id and list the slot ids; either is
 * null if the JSON omits it.
 */
package com.commonlib.entity;

/**
 * The app id and slot ids of one ad network.
 */
public class PangolinAdIdEntity extends BaseEntity {

    private String media_id;
    private AdIdListBean list;

    public String getMedia_id() {
        return media_id;
    }

    public AdIdListBean getList() {
        return list;
    }
}
