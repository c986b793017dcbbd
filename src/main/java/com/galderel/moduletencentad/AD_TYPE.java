/*
 * Names the ad network picked for a placement, with NONE meaning no network.
 */
package com.galderel.moduletencentad;

/**
 * The ad network chosen for a placement.
 */
public enum AD_TYPE {
    TENCENT, PANGOLIN, KUAISHOU, NONE
}
