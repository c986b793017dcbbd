/*
 * Server answer that KuaishouAdManager.updateAdConfig copies into AdConstant.KuaishouAd: media_id
 * becomes the app id and list the slot ids, and a null list leaves every slot id empty.
 */
package com.commonlib.entity.ad;

import com.commonlib.entity.AdIdListBean;
import com.commonlib.entity.BaseEntity;

/**
 * The app id and slot ids of one ad network.
 */
public class KuaishouAdIdEntity extends BaseEntity {

    private String media_id;
    private AdIdListBean list;

    public String getMedia_id() {
        return media_id;
    }

    public AdIdListBean getList() {
        return list;
    }
}
