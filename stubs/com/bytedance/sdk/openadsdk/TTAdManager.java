/*
 * Stand-in for the Pangolin ad SDK, which no registry here serves: no ad service behind it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;

/**
 * Answers each load at once on the caller's thread, with a placeholder ad or error 40000, unlike
 * the Pangolin SDK, which fetches ads over the network and reports back later; loadSplashAd
 * ignores its timeout and never calls onTimeout.
 */
public class TTAdManager {

    private static final int ERROR_NO_AD = 40000;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
                String error = check(adSlot);
                if (error != null) {
                    listener.onError(ERROR_NO_AD, error);
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                }
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                String error = check(adSlot);
                if (error != null) {
                    listener.onError(ERROR_NO_AD, error);
                } else {
                    TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                    listener.onFullScreenVideoAdLoad(ad);
                    listener.onFullScreenVideoCached(ad);
                }
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                String error = check(adSlot);
                if (error != null) {
                    listener.onError(ERROR_NO_AD, error);
                } else {
                    TTRewardVideoAd ad = new TTRewardVideoAd();
                    listener.onRewardVideoAdLoad(ad);
                    listener.onRewardVideoCached(ad);
                }
            }

            @Override
            public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                String error = check(adSlot);
                if (error != null) {
                    listener.onError(ERROR_NO_AD, error);
                } else {
                    listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, adSlot)));
                }
            }
        };
    }

    /**
     * Why no ad can be served for this slot, or null when one can.
     */
    private static String check(AdSlot adSlot) {
        if (TextUtils.isEmpty(TTAdSdk.appId())) {
            return "sdk not initialised";
        }
        return TextUtils.isEmpty(adSlot.codeId) ? "code id is empty" : null;
    }
}
