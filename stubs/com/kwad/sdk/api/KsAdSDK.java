/*
 * Stand-in for the Kuaishou ad SDK, which no registry here serves: no ad service behind it.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.galderel.stub.PlaceholderAd;

public class KsAdSDK {

    private static String appId = "";

    /**
     * Only stores the app id and ignores the context; the real init also starts the SDK.
     */
    public static void init(Context context, String appId) {
        KsAdSDK.appId = appId;
    }

    static String getAppId() {
        return appId;
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }

    /**
     * The network's placeholder ad: a solid box with its word and one control.
     */
    static FrameLayout placeholder(Context context, String control, Runnable onControl) {
        return PlaceholderAd.fill(new FrameLayout(context), 0xFF2E7D32, "Kuaishou ad", control, onControl);
    }
}
