/*
 * Stand-in for the Pangolin ad SDK, which no registry here serves: no ad service behind it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.galderel.stub.PlaceholderAd;

public class TTAdSdk {

    private static TTAdConfig config;

    /**
     * Only stores the config and ignores the context; the real init also starts the SDK.
     */
    public static void init(Context context, TTAdConfig ttAdConfig) {
        config = ttAdConfig;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    static String appId() {
        return config == null ? "" : config.appId;
    }

    /**
     * The network's placeholder ad: a solid box with its word and one control.
     */
    static FrameLayout placeholder(Context context, String control, Runnable onControl) {
        return PlaceholderAd.fill(new FrameLayout(context), 0xFFE65100, "Pangolin ad", control, onControl);
    }
}
