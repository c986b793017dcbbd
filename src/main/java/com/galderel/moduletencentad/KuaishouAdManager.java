/*
 * Loads and shows Kuaishou ads through the KsAdSDK load manager, with ids read from
 * AdConstant.KuaishouAd. updateAdConfig has to run first: it copies the server's ids into
 * AdConstant and initialises the SDK, and until then the app id is empty and every load reports
 * failure without calling the SDK. Each load method asks for one ad and, in the load callback,
 * shows it or puts its view in the given container, turning SDK events into calls on the module's
 * listeners. The static rewarded flag is shared by all reward-video calls, so starting a second
 * one resets it for the first.
 */
package com.galderel.moduletencentad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.commonlib.BaseApplication;
import com.commonlib.config.AdConstant;
import com.commonlib.entity.AdIdListBean;
import com.commonlib.entity.ad.KuaishouAdIdEntity;
import com.commonlib.util.StringUtils;
import com.galderel.moduletencentad.listener.AdSplashAdListener;
import com.galderel.moduletencentad.listener.KuaishouNativeLoadListener;
import com.galderel.moduletencentad.listener.OnAdPlayListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * = 快手广告实现工具类
 */
public class KuaishouAdManager {

    private static final String TAG = "KuaishouAdManager";
    /**
     * App id last given to KsAdSDK.init; it starts empty, so an empty id from the server matches
     * it and never triggers init.
     */
    private static String lastAppId = "";
    /**
     * Set by onRewardVerify and read when the page is dismissed.
     */
    private static boolean rewarded = false;

    /**
     * 根据接口设置广告ID并初始化SDK
     */
    public static void updateAdConfig(KuaishouAdIdEntity kuaishouAdIdEntity) {
        // kuaishouAdIdEntity must be non-null; only its list may be absent.
        AdIdListBean list = kuaishouAdIdEntity.getList();
        // nullToEmpty keeps AdConstant free of nulls, so the isEmpty checks in scene cover both
        // missing and empty ids.
        AdConstant.KuaishouAd.appId = StringUtils.nullToEmpty(kuaishouAdIdEntity.getMedia_id());
        // A missing list is swapped for an empty bean whose getters return null, so all five slot
        // ids become empty strings.
        if (list == null) {
            list = new AdIdListBean();
        }
        AdConstant.KuaishouAd.splashId = StringUtils.nullToEmpty(list.getOpen_ad());
        AdConstant.KuaishouAd.rewardVideoId = StringUtils.nullToEmpty(list.getVideo_ad());
        AdConstant.KuaishouAd.nativeHorizontalId = StringUtils.nullToEmpty(list.getNative_horizontal_ad());
        AdConstant.KuaishouAd.nativeVerticalId = StringUtils.nullToEmpty(list.getNative_vertical_ad());
        AdConstant.KuaishouAd.insertId = StringUtils.nullToEmpty(list.getInsert_screen_ad());

        // Init runs only when the app id differs from the one last passed to the SDK.
        if (TextUtils.equals(lastAppId, AdConstant.KuaishouAd.appId)) {
            return;
        }
        // Uses the application context from BaseApplication, so this must run after the
        // Application's onCreate; app ids X then X again init once, while X then Y init twice.
        KsAdSDK.init(BaseApplication.getInstance(), AdConstant.KuaishouAd.appId);
        // Recorded after init so the equality check above skips later calls with the same id.
        lastAppId = AdConstant.KuaishouAd.appId;
    }

    /**
     * Returns null when the app id or the slot id is empty, for example before updateAdConfig has
     * run; every load method treats null as an immediate failure.
     */
    private static KsScene scene(String posId) {
        return TextUtils.isEmpty(AdConstant.KuaishouAd.appId) || TextUtils.isEmpty(posId) ? null : new KsScene(posId);
    }

    /**
     * =================   开屏广告; extra is unused (callers pass null)
     */
    public static void loadSplashAd(final Activity activity, final ViewGroup container, Object extra, final AdSplashAdListener adSplashAdListener) {
        KsScene scene = scene(AdConstant.KuaishouAd.splashId);
        // Without ids, onAdFailed runs synchronously on the caller's thread before this method
        // returns.
        if (scene == null) {
            adSplashAdListener.onAdFailed();
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.LoadListener<KsSplashScreenAd>() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, msg + ",code=" + code);
                adSplashAdListener.onAdFailed();
            }

            @Override
            public void onLoad(KsSplashScreenAd ad) {
                // The container is emptied first so the splash view ends up as its only child,
                // even if an earlier view was left in it.
                container.removeAllViews();
                // Show start becomes onAdPresent and show end onAdDismissed.
                container.addView(ad.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdShowStart() {
                        adSplashAdListener.onAdPresent();
                    }

                    @Override
                    public void onAdShowEnd() {
                        adSplashAdListener.onAdDismissed();
                    }
                }));
            }
        });
    }

    /**
     * =================   插屏广告
     */
    public static void loadInterstitialAd(final Activity activity, final OnAdPlayListener adPlayListener) {
        KsScene scene = scene(AdConstant.KuaishouAd.insertId);
        if (scene == null) {
            // The listener gets onError synchronously, with text naming the two ids that may be
            // missing.
            adPlayListener.onError("Kuaishou_AD_APP_ID is null or KuaishouAd_insert_id is null");
            return;
        }
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.LoadListener<KsInterstitialAd>() {
            @Override
            public void onError(int code, String msg) {
                // SDK load errors reach the listener as the message followed by the code, for
                // example a message timeout with code 7 becomes timeout,code=7.
                adPlayListener.onError(msg + ",code=" + code);
            }

            @Override
            public void onLoad(KsInterstitialAd ad) {
                // The interaction listener is attached before showInterstitialAd so the show event
                // goes to it.
                ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        adPlayListener.onShow();
                    }

                    @Override
                    public void onPageDismiss() {
                        // Dismissal counts as completion whether or not the ad was watched.
                        adPlayListener.onComplete();
                    }
                });
                ad.showInterstitialAd(activity);
            }
        });
    }

    /**
     * =================   激励视频广告
     */
    public static void loadRewardVideoAd(final Activity activity, final OnAdPlayListener adPlayListener) {
        // Cleared before the id check so each call starts unrewarded, including one that fails at
        // once.
        rewarded = false;
        KsScene scene = scene(AdConstant.KuaishouAd.rewardVideoId);
        if (scene == null) {
            adPlayListener.onError("Kuaishou_AD_APP_ID is null or KuaishouAd_id is null");
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.LoadListener<KsRewardVideoAd>() {
            @Override
            public void onError(int code, String msg) {
                adPlayListener.onError(msg + ",code=" + code);
            }

            @Override
            public void onLoad(KsRewardVideoAd ad) {
                // Attached before showRewardVideoAd so start, reward and dismiss all reach it.
                ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onVideoPlayStart() {
                        adPlayListener.onShow();
                    }

                    @Override
                    public void onRewardVerify() {
                        // Only marks the reward; the outcome is decided on dismiss, so verify then
                        // dismiss gives onComplete, and dismiss alone gives onError.
                        rewarded = true;
                    }

                    @Override
                    public void onPageDismiss() {
                        // Closed before the reward was earned, it reports as the Tencent close does.
                        if (rewarded) {
                            adPlayListener.onComplete();
                        } else {
                            adPlayListener.onError("onADClose");
                        }
                    }
                });
                ad.showRewardVideoAd(activity);
            }
        });
    }

    /**
     * =================   信息流广告，加载后添加到 container
     */
    public static void loadNativeAd(final Context context, final ViewGroup container, final KuaishouNativeLoadListener nativeLoadListener) {
        // Only the horizontal feed slot is used; nativeVerticalId is stored but never read in this
        // class.
        KsScene scene = scene(AdConstant.KuaishouAd.nativeHorizontalId);
        if (scene == null) {
            nativeLoadListener.onFailed();
            return;
        }
        KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.LoadListener<KsFeedAd>() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, msg + ",code=" + code);
                nativeLoadListener.onFailed();
            }

            @Override
            public void onLoad(KsFeedAd ad) {
                // Whenever the SDK invokes the interaction listener, the container is emptied and
                // the feed view is removed.
                ad.setAdInteractionListener(container::removeAllViews);
                container.removeAllViews();
                // getFeedView builds the view with the given context, and it becomes the
                // container's only child because the line above cleared it.
                container.addView(ad.getFeedView(context));
                // onSuccess runs only after the view is in the container.
                nativeLoadListener.onSuccess(new UniAdWraper(ad));
            }
        });
    }
}
