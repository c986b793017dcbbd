/*
 * Sets up a mobile ad SDK and loads its splash, full-screen, rewarded and template feed ads
 * through static methods. updateAdConfig copies the server-supplied app ID and ad unit IDs into
 * AdConstant.PangolinAd and initializes the SDK, and every loader then reads those IDs to build
 * its AdSlot request. Each loader reports results to a caller listener from SDK callbacks: the
 * rewarded loader through the shared rewardVerified flag, the feed loaders by adding rendered
 * views to a caller's ViewGroup. The last ads from loadNativeExpressAd2, loadHorizontalFeedAd and
 * loadVerticalFeedAd are kept in three static fields so that the destroy methods and releaseState
 * can free them. The rewarded, template and feed loaders return early when the app ID or their
 * unit ID is empty, while the splash and full-screen loaders send whatever IDs are set.
 */
package com.galderel.moduletencentad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.commonlib.BaseApplication;
import com.commonlib.config.AdConstant;
import com.commonlib.entity.AdIdListBean;
import com.commonlib.entity.PangolinAdIdEntity;
import com.commonlib.manager.SPManager;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.LogUtils;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.galderel.moduletencentad.listener.AdSplashAdListener;
import com.galderel.moduletencentad.listener.NativeLoadListener;
import com.galderel.moduletencentad.listener.OnAdPlayListener;
import com.galderel.moduletencentad.listener.PangolinNativeLoadListener;

import java.util.List;

/**
 * = 穿山甲广告实现工具类
 */
public class PangolinAdSdkManager {

    /**
     * Log tag shared by the Log.d and LogUtils calls in every callback below.
     */
    private static final String TAG = "PangolinAdSdkManager";
    /**
     * 开屏广告加载超时时间
     */
    private static final int SPLASH_TIMEOUT_MS = 3000;
    /**
     * One flag shared by all rewarded loads. It is cleared when each load starts and by
     * resetState, set by onRewardVerify, and read in onAdClose. Two rewarded ads in flight at once
     * would therefore share one value.
     */
    public static boolean rewardVerified = false;
    /**
     * App ID the SDK was last initialized with. initAdSdk compares against it to skip repeat
     * initialization, and resetState clears it so the next updateAdConfig initializes again.
     */
    private static String lastAppId = "";
    /**
     * Last ad loaded by loadNativeExpressAd2. Each load overwrites it without destroying the
     * previous ad, so the destroy methods only reach the latest one.
     */
    private static TTNativeExpressAd expressAd;
    /**
     * Last ad from loadVerticalFeedAd, replaced on each successful load and freed by the destroy
     * methods.
     */
    private static TTNativeExpressAd verticalExpressAd;
    /**
     * Last ad from loadHorizontalFeedAd, replaced on each successful load and freed by the destroy
     * methods.
     */
    private static TTNativeExpressAd horizontalExpressAd;
    /**
     * SPManager key set to true by loadNativeAdInternal once a horizontal ad has loaded. Its
     * vertical counterpart is on the next line.
     */
    private static final String NATIVE_H_COUNT_KEY = "COUNT_AD_NATIVE_H";
    private static final String NATIVE_V_COUNT_KEY = "COUNT_AD_NATIVE_V";

    /**
     * 根据接口设置广告ID并初始化SDK
     */
    public static void updateAdConfig(PangolinAdIdEntity pangolinAdIdEntity) {
        // The app ID comes from the entity itself, so it is set before the null check on the list
        // of unit IDs.
        AdIdListBean list = pangolinAdIdEntity.getList();
        AdConstant.PangolinAd.appId = StringUtils.nullToEmpty(pangolinAdIdEntity.getMedia_id());
        // A null list is swapped for a new AdIdListBean so the unit ID assignments below need no
        // null checks. Each ID then takes whatever the new bean's getters return, passed through
        // nullToEmpty.
        if (list == null) {
            list = new AdIdListBean();
        }
        AdConstant.PangolinAd.splashId = StringUtils.nullToEmpty(list.getOpen_ad());
        AdConstant.PangolinAd.rewardVideoId = StringUtils.nullToEmpty(list.getVideo_ad());   //激励视频广告ID
        AdConstant.PangolinAd.nativeHorizontalId = StringUtils.nullToEmpty(list.getNative_horizontal_ad());
        AdConstant.PangolinAd.nativeVerticalId = StringUtils.nullToEmpty(list.getNative_vertical_ad());
        AdConstant.PangolinAd.insertScreenId = StringUtils.nullToEmpty(list.getInsert_screen_ad());    //全屏广告、插屏广告ID

        // Initialization runs after every field is assigned, so the config built in initAdSdk
        // already sees the new appId.
        initAdSdk();
    }

    /**
     * Initializes the SDK only when appId differs from lastAppId. For example, a first call with
     * "A" initializes and records "A", a second call with "A" returns at the check, and a later
     * "B" initializes again. Unit IDs are still reassigned by updateAdConfig in every case.
     */
    private static void initAdSdk() {
        if (TextUtils.equals(lastAppId, AdConstant.PangolinAd.appId)) {
            return;
        }

        // Builds the SDK config from the current appId and the app name. The custom controller
        // below answers the SDK's device-data questions with false and supplies an empty IMEI.
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .appId(AdConstant.PangolinAd.appId)
                .useTextureView(true)
                .appName(CommonUtils.getAppName(BaseApplication.getInstance()))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(true)//测试阶段打开，可以通过日志看到当前的广告并发情况
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .customController(new TTCustomController() {
                    // Returns false for alist, as the controller's answer to the SDK.
                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        //关闭读取设备ID开关
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        //关闭读取手机状态开关
                        return false;
                    }

                    @Override
                    public String getDevImei() {
                        //不提供IMEI
                        return "";
                    }
                })
                .build();

        // lastAppId is recorded only after init returns, so if init throws, the old value stays
        // and the next updateAdConfig tries again.
        TTAdSdk.init(BaseApplication.getInstance(), ttAdConfig);
        lastAppId = AdConstant.PangolinAd.appId;
    }


    /**
     * =================   开屏广告
     */
    public static void loadSplashAd2(Activity context, ViewGroup viewGroup, int missBottomDp, final AdSplashAdListener adSplashAdListener) {
        // The request waits up to SPLASH_TIMEOUT_MS (3000 ms), which is passed as the last
        // argument to loadSplashAd. Past that, onTimeout reports onAdFailed.
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(context);
        //step2:创建开屏广告请求参数AdSlot, 具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConstant.PangolinAd.splashId)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, missBottomDp))
                .build();
        //step3:请求广告，调用开屏广告异步请求接口
        adNativeLoader.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // Any load error ends in onAdFailed. The code is dropped and only the message is
            // logged.
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, String.valueOf(message));
                if (adSplashAdListener != null) {
                    adSplashAdListener.onAdFailed();
                }
            }

            @MainThread
            @Override
            public void onTimeout() {
                Log.d(TAG, "开屏广告加载超时");
                if (adSplashAdListener != null) {
                    adSplashAdListener.onAdFailed();
                }
            }

            @MainThread
            @Override
            public void onSplashAdLoad(final TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                // A null ad returns without calling the listener, so the caller gets neither
                // onAdFailed nor onAdDismissed.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                if (view == null || viewGroup == null || context.isFinishing()) {
                    // Fails when there is no splash view, no container, or the activity is
                    // finishing. Execution still falls through to set the interaction listener on
                    // the ad below.
                    if (adSplashAdListener != null) {
                        adSplashAdListener.onAdFailed();
                    }
                } else {
                    // The container is cleared first, so the splash view is its only child. The
                    // view was requested at screen width by screen height less missBottomDp in
                    // pixels: if dp2px(100) gives 300 on a 2340 px high screen, the requested
                    // height is 2040.
                    viewGroup.removeAllViews();
                    viewGroup.addView(view);
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Clicks are only logged, and the caller hears nothing.
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "开屏广告点击 onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "开屏广告展示 onAdShow");
                        // onAdPresent comes from the SDK's show callback, not from addView, so it
                        // arrives only once the ad is actually displayed.
                        if (adSplashAdListener != null) {
                            adSplashAdListener.onAdPresent();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "开屏广告跳过  onAdSkip");
                        // Skip and countdown end both map to onAdDismissed, so the caller cannot tell
                        // them apart.
                        if (adSplashAdListener != null) {
                            adSplashAdListener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "开屏广告倒计时结束 onAdTimeOver");
                        if (adSplashAdListener != null) {
                            adSplashAdListener.onAdDismissed();
                        }
                    }
                });
            }
        }, SPLASH_TIMEOUT_MS);
    }


    /**
     * =================   全屏广告、插屏广告
     */
    public static void loadFullScreenVideoAd2(final Activity context, final OnAdPlayListener adPlayListener) {
        // Unlike the rewarded loader, this one sends the request even when insertScreenId or appId
        // is empty. Any resulting failure comes back through onError.
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConstant.PangolinAd.insertScreenId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();

        // Errors pass code and message to the listener joined as "code==message".
        adNativeLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (adPlayListener != null) {
                    adPlayListener.onError(code + "==" + message);
                }
            }

            // Nothing happens on plain load. The ad is shown only from the cached callback that
            // carries the ad object.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            }

            // The cached overload without an ad argument is ignored, since it gives nothing to
            // show.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // A null ad reports nothing to the listener. For a non-null ad, onShow is sent
                // before showFullScreenVideoAd is called. No interaction listener is set, so the
                // caller gets no close or complete callback from this path.
                if (ad != null) {
                    if (adPlayListener != null) {
                        adPlayListener.onShow();
                    }
                    // Shows on the given activity under the GAME_GIFT_BONUS scene, with null as
                    // the scene's extra argument.
                    ad.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }
            }
        });
    }


    /**
     * =================   激励视频广告
     */
    public static void loadRewardVideoAd2(final Activity context, final OnAdPlayListener adPlayListener) {
        // Cleared before the ID checks, so a verify result from an earlier rewarded ad can never
        // turn this load's close into onComplete.
        rewardVerified = false;
        // Missing IDs end the call here, with an onError message and no request.
        if (TextUtils.isEmpty(AdConstant.PangolinAd.appId) || TextUtils.isEmpty(AdConstant.PangolinAd.rewardVideoId)) {
            if (adPlayListener != null) {
                adPlayListener.onError("Pangolin_AD_APP_ID is null" + " or " + "PangolinAd_id is null");
            }
            return;
        }

        //step2:创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        //step3:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConstant.PangolinAd.rewardVideoId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //step4:请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Load errors pass "code==message" to onError, the same format used by the full-screen
            // loader.
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                if (adPlayListener != null) {
                    adPlayListener.onError(code + "==" + message);
                }
            }

            // The ad is used without a null check. Its listener is attached before
            // showRewardVideoAd, so the show and close callbacks reach it.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(TAG, "rewardVideoAd loaded");
                //step5:设置广告互动监听回调
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // onShow tells the caller the video is on screen. The final result arrives
                        // later from onAdClose.
                        if (adPlayListener != null) {
                            adPlayListener.onShow();
                        }
                        LogUtils.log(TAG, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Bar clicks are only logged.
                        LogUtils.log(TAG, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.log(TAG, "rewardVideoAd close");
                        if (null != adPlayListener) {
                            // A reward is reported only if onRewardVerify passed true before the
                            // close. A close without that call, or with verify false, is reported
                            // as onError("onAdClose").
                            if (rewardVerified) {
                                adPlayListener.onComplete();
                            } else {
                                adPlayListener.onError("onAdClose");
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // Video completion alone grants nothing. Only the value stored by
                        // onRewardVerify decides the result at close.
                        LogUtils.log(TAG, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        // Playback errors report onError right away. If the SDK also calls
                        // onAdClose afterwards without a verified reward, the listener hears a
                        // second onError.
                        LogUtils.log(TAG, "rewardVideoAd onVideoError");
                        if (null != adPlayListener) {
                            adPlayListener.onError("rewardVideoAd onVideoError");
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String log = "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        LogUtils.d(TAG, "Callback --> " + log);
                        // Stores only the latest verify value, so a later false overwrites an
                        // earlier true. Amount, name and error fields are only logged.
                        rewardVerified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Skipping is only logged. A skipped ad gives onComplete at close only if
                        // verify had already passed true.
                        LogUtils.log(TAG, "rewardVideoAd onSkippedVideo");
                    }

                    // Ignored. Rewards follow onRewardVerify alone.
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    }
                });
                // The ad is shown straight from the load callback, without waiting for either
                // cached callback.
                ad.showRewardVideoAd(context);
            }

            @Override
            public void onRewardVideoCached() {
                // The caching notice is only logged, because the ad was already shown on load.
                Log.d(TAG, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }
        });
    }


    /**
     * = 加载横向模板广告，渲染成功后添加到 viewGroup
     */
    public static void loadNativeExpressAd2(
            Context context,
            ViewGroup viewGroup,
            NativeLoadListener nativeLoadListener
    ) {
        // With a missing app or unit ID the method returns without calling nativeLoadListener, so
        // the caller gets neither onSuccess nor onFailed.
        if (TextUtils.isEmpty(AdConstant.PangolinAd.appId) || TextUtils.isEmpty(AdConstant.PangolinAd.nativeHorizontalId)) {
            return;
        }

        // Creates the loader on the given context. An Activity context is needed only later, for
        // the dislike callback.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        // The container is cleared before the request, so any old ad disappears even when this
        // load then fails.
        viewGroup.removeAllViews();

        // Width is 80% of the screen width minus two 20 dp margins, converted to dp. For example,
        // on a 1080 px screen where dp2px(20) is 60 and px2dp divides by 3, the result is (864 −
        // 120) / 3 = 248 dp.
        final float expressViewWidth = ScreenUtils.px2dp(context, ScreenUtils.getScreenWidth(context) * 0.8f - ScreenUtils.dp2px(context, 20.0f) * 2);
        // A height of 0 is passed to the slot as is, alongside the computed width.
        final float expressViewHeight = 0;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConstant.PangolinAd.nativeHorizontalId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors clear the container again before reporting onFailed.
                viewGroup.removeAllViews();
                if (nativeLoadListener != null) {
                    nativeLoadListener.onFailed();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as failure. The container was already cleared at the
                // start of the method.
                if (ads == null || ads.size() == 0) {
                    if (nativeLoadListener != null) {
                        nativeLoadListener.onFailed();
                    }
                    return;
                }

                // Only the first ad is used. It replaces expressAd without destroying the previous
                // ad.
                expressAd = ads.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {


                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure reports onFailed but leaves the container as it is,
                        // which is already empty from the start of the method.
                        if (nativeLoadListener != null) {
                            nativeLoadListener.onFailed();
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The view is attached only after rendering succeeds, and onSuccess
                        // follows the addView.
                        viewGroup.removeAllViews();
                        viewGroup.addView(view);
                        if (nativeLoadListener != null) {
                            nativeLoadListener.onSuccess();
                        }
                    }
                });

                // The dislike menu is wired only for an Activity context. With any other context,
                // choosing dislike does nothing here.
                if (context instanceof Activity) {
                    expressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            // Choosing a dislike reason empties the container, and the listener is
                            // not told.
                            viewGroup.removeAllViews();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                // render is called after both listeners are attached, so the render callbacks find
                // them in place.
                expressAd.render();
            }

        });
    }


    /**
     * 横向信息流广告，宽度为屏幕宽度
     */
    public static void loadHorizontalFeedAd(Context context, ViewGroup viewGroup, NativeLoadListener nativeLoadListener) {
        // Returns silently without calling nativeLoadListener when either ID is missing.
        if (TextUtils.isEmpty(AdConstant.PangolinAd.appId) || TextUtils.isEmpty(AdConstant.PangolinAd.nativeHorizontalId)) {
            return;
        }

        // context is later cast to Activity in onRenderSuccess, so passing any other Context
        // throws ClassCastException once the ad renders.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        //满屏宽情况 屏幕宽度像素转dp
        float width = ScreenUtils.px2dp(context, ScreenUtils.getScreenWidth(context));

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConstant.PangolinAd.nativeHorizontalId)//广告位ID
                .setExpressViewAcceptedSize(width, 0)//期望模板广告view的size,单位dp
                .setAdCount(1)//请求广告数量
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The error message is logged and the listener gets onFailed. The container is
                // left untouched.
                Log.d(TAG, message);
                if (nativeLoadListener != null) {
                    nativeLoadListener.onFailed();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list reports onFailed and keeps the old contents of the
                // container.
                if (ads == null || ads.isEmpty()) {
                    Log.d(TAG, "on FeedAdLoaded: ad is null!");
                    if (nativeLoadListener != null) {
                        nativeLoadListener.onFailed();
                    }
                    return;
                }
                // The first ad replaces the static horizontal ad. loadedAd keeps it for the render
                // callback below.
                horizontalExpressAd = ads.get(0);
                final TTNativeExpressAd loadedAd = horizontalExpressAd;
                // Also covers a list whose first element is null.
                if (horizontalExpressAd == null) {
                    if (nativeLoadListener != null) {
                        nativeLoadListener.onFailed();
                    }
                    return;
                }
                // The view is attached right away, before rendering. The parent check avoids
                // addView's IllegalStateException for a view already held by another parent.
                View view = horizontalExpressAd.getExpressAdView();
                if (view != null) {
                    viewGroup.removeAllViews();
                    if (view.getParent() == null) {
                        viewGroup.addView(view);
                    }
                }

                horizontalExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Clicks and shows are only logged.
                        Log.d(TAG, "广告被点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "广告展示");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure reports onFailed, but the view added before rendering
                        // stays in the container.
                        Log.d(TAG, msg + " code:" + code);
                        if (nativeLoadListener != null) {
                            nativeLoadListener.onFailed();
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d(TAG, "渲染成功");
                        // onSuccess fires before the dislike callback is bound and the view is
                        // re-attached.
                        if (nativeLoadListener != null) {
                            nativeLoadListener.onSuccess();
                        }
                        // This binds and attaches the ad that just rendered, not the static
                        // field, which a load started before this render finishes replaces.
                        if (loadedAd != null) {
                            bindDislikeCallback(new UniAdWraper(loadedAd), (Activity) context, new OnClickDislikeListener() {
                                @Override
                                public void onDislike() {
                                    if (nativeLoadListener != null) {
                                        // A dislike reports onFailed. Clearing the container is
                                        // left to the caller.
                                        nativeLoadListener.onFailed();
                                    }
                                }
                            });

                            View adView = loadedAd.getExpressAdView();
                            if (adView != null) {
                                // Clearing first detaches the view added before rendering, so its
                                // parent is null again and it is added back as the only child.
                                viewGroup.removeAllViews();
                                if (adView.getParent() == null) {
                                    viewGroup.addView(adView);
                                }
                            }
                        }
                    }
                });


                // Rendering starts after the interaction listener is set, so its callbacks are
                // received.
                horizontalExpressAd.render();// 调用render开始渲染广告
            }
        });
    }


    /**
     * 竖向信息流广告，宽度为屏幕宽度一半
     */
    public static void loadVerticalFeedAd(Context context, ViewGroup viewGroup, NativeLoadListener nativeLoadListener) {
        // Checks the vertical unit ID and returns silently when it or the app ID is empty.
        if (TextUtils.isEmpty(AdConstant.PangolinAd.appId) || TextUtils.isEmpty(AdConstant.PangolinAd.nativeVerticalId)) {
            return;
        }

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        //屏幕宽度像素转dp后取一半
        float width = ScreenUtils.px2dp(context, ScreenUtils.getScreenWidth(context)) / 2;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConstant.PangolinAd.nativeVerticalId)//广告位ID
                .setExpressViewAcceptedSize(width, 0)//期望模板广告view的size,单位dp
                .setAdCount(1)//请求广告数量
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are logged and reported as onFailed, and the container is not touched.
                Log.d(TAG, message);
                if (nativeLoadListener != null) {
                    nativeLoadListener.onFailed();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    Log.d(TAG, "on FeedAdLoaded: ad is null!");
                    if (nativeLoadListener != null) {
                        nativeLoadListener.onFailed();
                    }
                    return;
                }
                // Replaces the static vertical ad without destroying the previous one. loadedAd
                // pins this ad for its render callback.
                verticalExpressAd = ads.get(0);
                final TTNativeExpressAd loadedAd = verticalExpressAd;
                if (verticalExpressAd == null) {
                    if (nativeLoadListener != null) {
                        nativeLoadListener.onFailed();
                    }
                    return;
                }
                // Attaches before rendering and again after success, in the same way as the
                // horizontal feed.
                View view = verticalExpressAd.getExpressAdView();
                if (view != null) {
                    viewGroup.removeAllViews();
                    if (view.getParent() == null) {
                        viewGroup.addView(view);
                    }
                }

                verticalExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "广告被点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "广告展示");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure reports onFailed and leaves the pre-render view in
                        // place.
                        Log.d(TAG, msg + " code:" + code);
                        if (nativeLoadListener != null) {
                            nativeLoadListener.onFailed();
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d(TAG, "渲染成功");
                        // onSuccess is reported before the dislike binding and re-attachment
                        // below.
                        if (nativeLoadListener != null) {
                            nativeLoadListener.onSuccess();
                        }
                        // As in the horizontal feed, the ad that just rendered is used, since
                        // the static field may already hold a newer one.
                        if (loadedAd != null) {
                            // The cast needs an Activity context, as in the horizontal feed.
                            bindDislikeCallback(new UniAdWraper(loadedAd), (Activity) context, new OnClickDislikeListener() {
                                @Override
                                public void onDislike() {
                                    if (nativeLoadListener != null) {
                                        nativeLoadListener.onFailed();
                                    }
                                }
                            });

                            View adView = loadedAd.getExpressAdView();
                            if (adView != null) {
                                // Clearing and re-adding leaves the rendered ad as the container's
                                // only child.
                                viewGroup.removeAllViews();
                                if (adView.getParent() == null) {
                                    viewGroup.addView(adView);
                                }
                            }
                        }
                    }
                });


                // render is called last, after the listener is attached.
                verticalExpressAd.render();// 调用render开始渲染广告
            }
        });
    }


    /**
     * Callback bindDislikeCallback invokes when the user picks a dislike reason. The feed loaders
     * turn it into onFailed.
     */
    public interface OnClickDislikeListener {
        public void onDislike();
    }


    /**
     * Attaches a dislike callback to the wrapped ad. It does nothing when getExpressAd returns
     * null, forwards only onSelected, and ignores show and cancel.
     */
    public static void bindDislikeCallback(UniAdWraper uniAdWraper, Activity mActivity, final OnClickDislikeListener onClickDislikeListener) {
        if (uniAdWraper.getExpressAd() == null) {
            return;
        }
        uniAdWraper.getExpressAd().setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Every selection is forwarded, whatever position, value or enforce flag it
                // carries.
                if (onClickDislikeListener != null) {
                    onClickDislikeListener.onDislike();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * 销毁广告
     * 调用的话需要重新加载广告
     */
    public static void destroyExpressAds() {
        // Destroys the three stored ads but keeps their references, so a second call destroys the
        // same objects again. Ads handed out by loadNativeAdInternal are not stored and are not
        // reached here.
        if (expressAd != null) {
            expressAd.destroy();
        }

        if (horizontalExpressAd != null) {
            horizontalExpressAd.destroy();
        }

        if (verticalExpressAd != null) {
            verticalExpressAd.destroy();
        }

    }


    /**
     * 销毁穿山甲Native广告
     */
    public static void destroyFeedAds() {
        // Runs the same three destroys as destroyExpressAds, and likewise keeps the references.
        if (expressAd != null) {
            expressAd.destroy();
        }

        if (horizontalExpressAd != null) {
            horizontalExpressAd.destroy();
        }

        if (verticalExpressAd != null) {
            verticalExpressAd.destroy();
        }

    }


    /**
     * Half the screen width in dp minus 6 dp, from the vertical unit. For example, 360 dp gives
     * 174 dp.
     */
    public static void loadHalfWidthNativeAd(Context context, PangolinNativeLoadListener pangolinNativeLoadListener) {
        //屏幕宽度像素转dp后取一半再减边距
        float width = ScreenUtils.px2dp(context, ScreenUtils.getScreenWidth(context)) / 2 - 6;
        // Height 0, with isHorizontal false, picks nativeVerticalId.
        loadNativeAdInternal(context, false, width, 0, pangolinNativeLoadListener);
    }

    /**
     * leftAndRightMargin is subtracted after px2dp, so it is in dp. For example, a 360 dp screen
     * with a margin of 30 requests 330 dp.
     */
    public static void loadFullWidthNativeAd(Context context, int leftAndRightMargin, PangolinNativeLoadListener pangolinNativeLoadListener) {
        //满屏宽情况 屏幕宽度减边距  像素转dp
        float width = ScreenUtils.px2dp(context, ScreenUtils.getScreenWidth(context)) - leftAndRightMargin;
        loadNativeAdInternal(context, true, width, 0, pangolinNativeLoadListener);
    }


    /**
     * Picks the horizontal or vertical unit ID and hands the loaded ad to the caller wrapped in
     * UniAdWraper, without attaching any view. The ad is not kept in a static field, so releasing
     * it falls to the caller.
     */
    public static void loadNativeAdInternal(Context context, boolean isHorizontal, float width, float height, PangolinNativeLoadListener nativeLoadListener) {
        String codeId = isHorizontal ? AdConstant.PangolinAd.nativeHorizontalId : AdConstant.PangolinAd.nativeVerticalId;
        // Unlike the other feed loaders, a missing ID reports onFailed before returning.
        if (TextUtils.isEmpty(AdConstant.PangolinAd.appId) || TextUtils.isEmpty(codeId)) {
            if (nativeLoadListener != null)
                nativeLoadListener.onFailed();
            return;
        }

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告位ID
                .setExpressViewAcceptedSize(width, height)//期望模板广告view的size,单位dp
                .setAdCount(1)//请求广告数量
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors are logged with their code and reported as onFailed.
                Log.d(TAG, code + "onError===" + message);
                if (nativeLoadListener != null) {
                    nativeLoadListener.onFailed();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list reports onFailed.
                if (ads == null || ads.isEmpty()) {
                    Log.d(TAG, "on FeedAdLoaded: ad is null!");
                    if (nativeLoadListener != null) {
                        nativeLoadListener.onFailed();
                    }
                    return;
                }

                TTNativeExpressAd ttNativeExpressAd = ads.get(0);
                // A null first element also counts as failure.
                if (ttNativeExpressAd == null) {
                    if (nativeLoadListener != null) {
                        nativeLoadListener.onFailed();
                    }
                    return;
                }

                if (nativeLoadListener != null) {
                    // The listener gets the ad before it renders. The flag is saved next, then
                    // onRefresh(0) is sent.
                    nativeLoadListener.onLoaded(new UniAdWraper(ttNativeExpressAd));
                }
                //存储加载过
                saveBoolean(isHorizontal ? NATIVE_H_COUNT_KEY : NATIVE_V_COUNT_KEY, true);

                if (nativeLoadListener != null) {
                    nativeLoadListener.onRefresh(0);
                }

                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow===========");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure is only logged. The listener has already had onLoaded
                        // and onRefresh(0) and is not told of the failure.
                        Log.d(TAG, "onRenderFail===========");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d(TAG, "onRenderSuccess===========");
                        if (nativeLoadListener != null) {
                            // Render success sends onRefresh twice, with 0 and then 500. The
                            // listener decides what these values mean.
                            nativeLoadListener.onRefresh(0);
                            nativeLoadListener.onRefresh(500);
                        }
                    }
                });


                // Rendering starts after the listener is set. The caller already holds the ad
                // through the wrapper.
                ttNativeExpressAd.render();// 调用render开始渲染广告
            }
        });
    }


    public static void saveBoolean(String key, boolean value) {
        // Writes one boolean through the shared SPManager instance.
        SPManager.getInstance().putBoolean(key, value);
    }

    /**
     * Clearing lastAppId makes the next updateAdConfig initialize again, even with the same app
     * ID. Loaded ads are not touched here.
     */
    public static void resetState() {
        lastAppId = "";
        rewardVerified = false;
    }

    /**
     * Destroys before clearing the fields. Nulling first would leave the ads undestroyed, and
     * afterwards the destroy methods skip all three fields.
     */
    public static void releaseState() {
        destroyExpressAds();
        expressAd = null;
        horizontalExpressAd = null;
        verticalExpressAd = null;
    }
}
