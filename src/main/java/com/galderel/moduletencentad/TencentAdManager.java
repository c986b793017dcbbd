/*
 * Loads and shows Tencent ads through the GDT SDK, with ids from AdConstant.TencentAd.
 * updateAdConfig copies the server's ids and initialises the SDK once per distinct app id, and
 * until an app id is set each load reports failure straight away. Interstitial and reward-video
 * ads are created, loaded and then shown from their own load callback, and the live SDK objects
 * sit in static fields so pause, resume and destroy can reach them. reset forces a fresh init on
 * the next updateAdConfig, while destroy releases the interstitial and every tracked native view.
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
import com.commonlib.entity.TencentAdIdEntity;
import com.commonlib.util.StringUtils;
import com.galderel.moduletencentad.listener.AdSplashAdListener;
import com.galderel.moduletencentad.listener.NativeLoadListener;
import com.galderel.moduletencentad.listener.OnAdPlayListener;
import com.qq.e.ads.AdError;
import com.qq.e.ads.GDTAdSdk;
import com.qq.e.ads.NativeExpressAD;
import com.qq.e.ads.NativeExpressADView;
import com.qq.e.ads.RewardVideoAD;
import com.qq.e.ads.SplashAD;
import com.qq.e.ads.UnifiedInterstitialAD;

import java.util.ArrayList;
import java.util.List;

/**
 * = 腾讯广告实现工具类
 */
public class TencentAdManager {

    private static final String TAG = "TencentAdManager";
    /**
     * App id last given to GDTAdSdk.init; empty at start and after reset.
     */
    private static String lastAppId = "";
    /**
     * True once onReward fires for the current reward video; read in onADClose.
     */
    private static boolean rewarded = false;
    /**
     * Only one interstitial is kept; a new load destroys the one before it.
     */
    private static UnifiedInterstitialAD interstitialAD;
    /**
     * Held so pause and resume reach the current reward video, and read by onADLoad to show it.
     */
    private static RewardVideoAD rewardVideoAD;
    /**
     * Native views loaded and not yet closed; each is destroyed on close or by destroy.
     */
    private static final List<NativeExpressADView> nativeAdViews = new ArrayList<>();

    /**
     * 根据接口设置广告ID并初始化SDK
     */
    public static void updateAdConfig(TencentAdIdEntity tencentAdIdEntity) {
        AdIdListBean list = tencentAdIdEntity.getList();
        AdConstant.TencentAd.appId = StringUtils.nullToEmpty(tencentAdIdEntity.getMedia_id());
        // A null list leaves every slot id empty, as in KuaishouAdManager.
        if (list == null) {
            list = new AdIdListBean();
        }
        AdConstant.TencentAd.splashId = StringUtils.nullToEmpty(list.getOpen_ad());
        AdConstant.TencentAd.rewardVideoId = StringUtils.nullToEmpty(list.getVideo_ad());
        AdConstant.TencentAd.nativeHorizontalId = StringUtils.nullToEmpty(list.getNative_horizontal_ad());
        AdConstant.TencentAd.nativeVerticalId = StringUtils.nullToEmpty(list.getNative_vertical_ad());
        AdConstant.TencentAd.insertId = StringUtils.nullToEmpty(list.getInsert_screen_ad());

        // Init runs only when the app id differs from the one last passed to the SDK.
        if (TextUtils.equals(lastAppId, AdConstant.TencentAd.appId)) {
            return;
        }
        // For app ids X, X, then Y, init runs twice; after reset, X again runs init once more
        // because lastAppId is empty.
        GDTAdSdk.init(BaseApplication.getInstance(), AdConstant.TencentAd.appId);
        lastAppId = AdConstant.TencentAd.appId;
    }

    /**
     * True only when both the app id and the slot id are non-empty; TextUtils.isEmpty treats null
     * as empty too.
     */
    private static boolean hasIds(String posId) {
        return !TextUtils.isEmpty(AdConstant.TencentAd.appId) && !TextUtils.isEmpty(posId);
    }

    /**
     * Joins message and code, for example message X with code 12 gives X,code=12.
     */
    private static String errorMsg(AdError adError) {
        return adError.getErrorMsg() + ",code=" + adError.getErrorCode();
    }

    /**
     * =================   开屏广告
     */
    public static void loadSplashAd(Activity activity, ViewGroup container, final AdSplashAdListener adSplashAdListener) {
        if (!hasIds(AdConstant.TencentAd.splashId)) {
            adSplashAdListener.onAdFailed();
            return;
        }
        // The SDK fetches the splash and shows it directly in container; onNoAD logs the reason
        // and then reports onAdFailed.
        new SplashAD(activity, AdConstant.TencentAd.splashId, new SplashAD.SplashADListener() {
            @Override
            public void onADPresent() {
                adSplashAdListener.onAdPresent();
            }

            @Override
            public void onADDismissed() {
                adSplashAdListener.onAdDismissed();
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, errorMsg(adError));
                adSplashAdListener.onAdFailed();
            }
        }).fetchAndShowIn(container);
    }

    /**
     * =================   插屏广告
     */
    public static void loadInterstitialAd(Activity activity, final OnAdPlayListener adPlayListener) {
        if (!hasIds(AdConstant.TencentAd.insertId)) {
            adPlayListener.onError("Tencent_AD_APP_ID is null or TencentAd_insert_id is null");
            return;
        }
        // The old interstitial is destroyed before it is replaced, so two loads in a row leave one
        // live ad object.
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        interstitialAD = new UnifiedInterstitialAD(activity, AdConstant.TencentAd.insertId, new UnifiedInterstitialAD.UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Shows as soon as the ad arrives, reading the static field, which already holds
                // this ad because loadAD runs after the assignment.
                interstitialAD.show();
            }

            @Override
            public void onADExposure() {
                // Exposure is reported as onShow.
                adPlayListener.onShow();
            }

            @Override
            public void onADClosed() {
                // Closing counts as completion; interstitials have no reward check.
                adPlayListener.onComplete();
            }

            @Override
            public void onNoAD(AdError adError) {
                adPlayListener.onError(errorMsg(adError));
            }
        });
        // Called only after interstitialAD is assigned, which onADReceive relies on.
        interstitialAD.loadAD();
    }

    /**
     * =================   激励视频广告
     */
    public static void loadRewardVideoAd(final Activity activity, final OnAdPlayListener adPlayListener) {
        // Cleared first, even when ids are missing, so each call starts unrewarded.
        rewarded = false;
        if (!hasIds(AdConstant.TencentAd.rewardVideoId)) {
            adPlayListener.onError("Tencent_AD_APP_ID is null or TencentAd_id is null");
            return;
        }
        rewardVideoAD = new RewardVideoAD(activity, AdConstant.TencentAd.rewardVideoId, new RewardVideoAD.RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Shows the video as soon as it loads, in the activity passed to this call.
                rewardVideoAD.showAD(activity);
            }

            @Override
            public void onADShow() {
                adPlayListener.onShow();
            }

            @Override
            public void onVideoComplete() {
                // Completion only logs; the reward flag comes from onReward alone.
                Log.d(TAG, "rewardVideoAd complete");
            }

            @Override
            public void onReward() {
                rewarded = true;
            }

            @Override
            public void onADClose() {
                // Only a reward given before the close counts.
                if (rewarded) {
                    // onReward then onADClose gives onComplete; onADClose alone gives onError with
                    // the text onADClose.
                    adPlayListener.onComplete();
                } else {
                    adPlayListener.onError("onADClose");
                }
            }

            @Override
            public void onError(AdError adError) {
                adPlayListener.onError(errorMsg(adError));
            }
        });
        // Loaded after the field is set, because onADLoad reads rewardVideoAD.
        rewardVideoAD.loadAD();
    }

    /**
     * =================   信息流广告，渲染成功后添加到 container
     */
    public static void loadNativeExpressAd(Context context, ViewGroup container, NativeLoadListener nativeLoadListener) {
        // Uses the same slot as loadHorizontalNativeAd, since both pass nativeHorizontalId.
        loadNativeAd(context, container, AdConstant.TencentAd.nativeHorizontalId, nativeLoadListener);
    }

    public static void loadHorizontalNativeAd(Context context, ViewGroup container, NativeLoadListener nativeLoadListener) {
        loadNativeAd(context, container, AdConstant.TencentAd.nativeHorizontalId, nativeLoadListener);
    }

    public static void loadVerticalNativeAd(Context context, ViewGroup container, NativeLoadListener nativeLoadListener) {
        loadNativeAd(context, container, AdConstant.TencentAd.nativeVerticalId, nativeLoadListener);
    }

    /**
     * Shared by the three public native loaders; each passes its slot id, and an empty one fails
     * at once.
     */
    private static void loadNativeAd(Context context, final ViewGroup container, String posId, final NativeLoadListener nativeLoadListener) {
        if (!hasIds(posId)) {
            nativeLoadListener.onFailed();
            return;
        }
        new NativeExpressAD(context, posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adViews) {
                // Only the first view is used, matching the single ad asked for by loadAD(1).
                NativeExpressADView adView = adViews.get(0);
                // Tracked before render so destroy can release it even if it never renders.
                nativeAdViews.add(adView);
                // The outcome of render comes back through onRenderSuccess or onRenderFail.
                adView.render();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                // Whatever the container held is replaced by the rendered view before the listener
                // hears of success.
                container.removeAllViews();
                container.addView(adView);
                nativeLoadListener.onSuccess();
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                nativeLoadListener.onFailed();
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                // On close the view leaves the tracked list and is destroyed.
                nativeAdViews.remove(adView);
                adView.destroy();
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, errorMsg(adError));
                nativeLoadListener.onFailed();
            }
        }).loadAD(1);
    }

    /**
     * The next updateAdConfig initialises the SDK again.
     */
    public static void reset() {
        // Clearing lastAppId makes the next updateAdConfig run init even with the same id; the
        // stored ids and SDK objects stay as they are.
        lastAppId = "";
        rewarded = false;
    }

    /**
     * Passes the host's resume on to the current reward video, and does nothing before the first
     * reward load or after destroy.
     */
    public static void resume() {
        if (rewardVideoAD != null) {
            rewardVideoAD.resume();
        }
    }

    /**
     * Passes the host's pause on to the current reward video, under the same null check as resume.
     */
    public static void pause() {
        if (rewardVideoAD != null) {
            rewardVideoAD.pause();
        }
    }

    /**
     * Destroys the interstitial and every tracked native view, then empties the list; the reward
     * video is only dropped, so pause and resume do nothing afterwards.
     */
    public static void destroy() {
        if (interstitialAD != null) {
            interstitialAD.destroy();
            interstitialAD = null;
        }
        for (NativeExpressADView adView : nativeAdViews) {
            adView.destroy();
        }
        nativeAdViews.clear();
        rewardVideoAD = null;
    }
}
