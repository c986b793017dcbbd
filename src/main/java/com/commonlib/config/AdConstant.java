/*
 * Holds process-wide, mutable ad settings as static fields: placement switches, and the app id and
 * slot ids of each network. The managers' updateAdConfig methods overwrite the id fields from
 * server answers, and their load methods read them at call time. An empty string means not
 * configured, which makes a load fail at once instead of reaching the SDK.
 */
package com.commonlib.config;

/**
 * Ad ids handed out by the app's server, and the placement switches.
 */
public class AdConstant {

    /**
     * Every switch starts false, so each placement counts as off until some code assigns it.
     */
    public static class UnionAdConfig {
        public static boolean goodAdEnabled = false;
        public static boolean openAdEnabled = false;
        public static boolean pointAdEnabled = false;
        public static boolean pointDoubleAdEnabled = false;
        public static boolean searchAdEnabled = false;
        public static boolean searchGoodAdEnabled = false;
        public static boolean tixianInsertAdEnabled = false;
        public static boolean myCenterInsertAdEnabled = false;
        public static boolean indexInsertAdEnabled = false;
    }

    public static class TencentAd {
        public static String appId = "";
        public static String splashId = "";
        public static String nativeHorizontalId = "";
        public static String nativeVerticalId = "";
        public static String rewardVideoId = "";
        public static String insertId = "";
    }

    /**
     * Pangolin names its interstitial slot insertScreenId where the other two networks use
     * insertId.
     */
    public static class PangolinAd {
        public static String appId = "";
        public static String splashId = "";
        public static String rewardVideoId = "";
        public static String nativeHorizontalId = "";
        public static String nativeVerticalId = "";
        public static String insertScreenId = "";
    }

    public static class KuaishouAd {
        public static String appId = "";
        public static String splashId = "";
        public static String nativeHorizontalId = "";
        public static String nativeVerticalId = "";
        public static String rewardVideoId = "";
        public static String insertId = "";
    }
}
