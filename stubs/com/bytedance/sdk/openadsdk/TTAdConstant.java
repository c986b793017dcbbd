/*
 * Stand-in for the Pangolin ad SDK, which no registry here serves: no ad service behind it.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    /**
     * This stub has one scene; the real SDK's enum lists more.
     */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
