/*
 * Answer of AdRequestManager.adGetShowAdType for one placement key.
 */
package com.commonlib.entity.ad;

import com.commonlib.entity.BaseEntity;

/**
 * The network the server chose for one placement: 1 Tencent, 2 Pangolin, 3 Kuaishou.
 */
public class AdShowTypeEntity extends BaseEntity {

    /**
     * A boxed Integer, so a missing media_type stays null instead of 0 and has to be handled apart
     * from the three values.
     */
    private Integer media_type;

    public Integer getMedia_type() {
        return media_type;
    }
}
