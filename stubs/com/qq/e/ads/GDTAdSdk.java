/*
 * Stand-in for the Tencent ad SDK, which no registry here serves: no ad service behind it.
 */
package com.qq.e.ads;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.galderel.stub.PlaceholderAd;

public class GDTAdSdk {

    private static String appId = "";

    /**
     * Only stores the app id and ignores the context; the real init also starts the SDK.
     */
    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /**
     * Why no ad can be served for this position, or null when one can.
     */
    static AdError check(String posId) {
        if (TextUtils.isEmpty(appId)) {
            return new AdError(2001, "sdk not initialised");
        }
        return TextUtils.isEmpty(posId) ? new AdError(4001, "pos id is empty") : null;
    }

    /**
     * Makes the ad the network's placeholder: a solid box with its word and one control.
     */
    static <T extends FrameLayout> T placeholder(T ad, String control, Runnable onControl) {
        return PlaceholderAd.fill(ad, 0xFF1565C0, "Tencent ad", control, onControl);
    }
}
