/*
 * Stand-in for the Kuaishou ad SDK, which no registry here serves: no ad service behind it.
 */
package com.kwad.sdk.api;

import android.text.TextUtils;

import java.util.function.Supplier;

public class KsLoadManager {

    public void loadSplashScreenAd(KsScene scene, LoadListener<KsSplashScreenAd> listener) {
        load(scene, listener, KsSplashScreenAd::new);
    }

    public void loadInterstitialAd(KsScene scene, LoadListener<KsInterstitialAd> listener) {
        load(scene, listener, KsInterstitialAd::new);
    }

    public void loadRewardVideoAd(KsScene scene, LoadListener<KsRewardVideoAd> listener) {
        load(scene, listener, KsRewardVideoAd::new);
    }

    public void loadFeedAd(KsScene scene, LoadListener<KsFeedAd> listener) {
        load(scene, listener, KsFeedAd::new);
    }

    /**
     * Answers at once on the calling thread with no network request; the real loader fetches ads
     * and calls back later.
     */
    private static <T> void load(KsScene scene, LoadListener<T> listener, Supplier<T> ad) {
        if (TextUtils.isEmpty(KsAdSDK.getAppId())) {
            listener.onError(40001, "sdk not initialised");
        } else if (TextUtils.isEmpty(scene.posId)) {
            listener.onError(40002, "pos id is empty");
        } else {
            listener.onLoad(ad.get());
        }
    }

    public interface LoadListener<T> {
        void onError(int code, String msg);

        void onLoad(T ad);
    }
}
