/*
 * Chooses one of three ad networks (Tencent, Pangolin, Kuaishou) for each ad slot, then drives
 * splash, interstitial, rewarded-video and native ads through the matching per-network manager.
 * requestAdIds first applies cached ad ids and on/off switches from DataCacheUtils, then fetches
 * fresh ones over four parallel requests, caching each result and pushing it into the network
 * managers and AdConstant.UnionAdConfig. Each show method asks selectAdType for a network. That
 * choice depends on which ids are configured and, when several are, on a per-slot media type that
 * requestAdShowType stores in static fields or SPManager. All state is static and shared by every
 * caller, and the id fields hold only the slot of the most recent selection.
 */
package com.galderel.moduletencentad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.commonlib.config.AdConstant;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.PangolinAdIdEntity;
import com.commonlib.entity.TencentAdIdEntity;
import com.commonlib.entity.TencentAdSwitchEntity;
import com.commonlib.entity.ad.AdShowTypeEntity;
import com.commonlib.entity.ad.KuaishouAdIdEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.SPManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.DataCacheUtils;
import com.commonlib.util.DateUtils;
import com.commonlib.util.ScreenUtils;
import com.galderel.moduletencentad.listener.AdSplashAdListener;
import com.galderel.moduletencentad.listener.AppAdSplashListener;
import com.galderel.moduletencentad.listener.KuaishouNativeLoadListener;
import com.galderel.moduletencentad.listener.NativeLoadListener;
import com.galderel.moduletencentad.listener.OnAdPlayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合广告自定义类
 */
public class AppUnionAdManager {

    // 开屏广告标记
    private static final String splashCountKey = "COUNT_AD_SPLASH";
    // 激励视频广告标记
    private static final String rewardCountKey = "COUNT_AD_REWARD";
    // 信息流广告标记
    private static final String nativeCountKey = "COUNT_AD_NATIVE";

    // 横向信息流广告标记
    private static final String nativeHorizontalCountKey = "COUNT_AD_NATIVE_H";
    // 竖向信息流广告标记
    private static final String nativeVerticalCountKey = "COUNT_AD_NATIVE_V";

    /**
     * One-shot guard for fetchAdShowTypes: it starts true and is cleared only once a fetch
     * actually goes out, so later calls in the same process do nothing.
     */
    private static boolean isNeedAdFlag = true;
    /**
     * Counts the finished reports, success or error alike, from the four requests that
     * requestAdIds starts; it is reset to 0 at the start of each round.
     */
    private static int adcount = 0;

    // 插屏广告保存当天展示次数
    private static final String insertAdCountKey = "INSERT_AD_COUNT";

    /**
     * Fallback attempts made so far for the current rewarded video; showVideoAd resets it and each
     * reward onError compares it with maxVideoAdCount.
     */
    private static int videoAdCount = 0;

    /**
     * Ids for the slot being chosen, rewritten by determineAdType on every call; an empty string
     * means that network has no id for the slot.
     */
    private static String tencentId = "", pangolinId = "", kuaishouId = "";
    /**
     * Server-chosen media type for the slot being chosen: 1 is Tencent, 2 Pangolin, 3 Kuaishou,
     * and any other value means the network is picked from the configured ids.
     */
    private static int adType;
    /**
     * Per-slot media types from the last requestAdShowType responses; they start at 0 and live
     * only in memory, unlike the open-ad type, which SPManager keeps.
     */
    private static int adType_video;
    private static int adType_native_v;
    private static int adType_native_h;
    private static int adType_insert;

    /**
     * SPManager key for the splash media type; persisting it means a value fetched earlier
     * survives a restart and is there when the splash is chosen.
     */
    private static final String openAdTypeKey = "AD_TYPE_OPEN";

    /**
     * Refreshes ids and switches without anyone waiting on the result.
     */
    public static void preloadAds(Context context) {
        requestAdIds(context, null);
    }

    /**
     * Called once per finished request; the listener fires only on the fourth call after the
     * reset, so it waits for Tencent ids, Pangolin ids, Kuaishou ids and switches to all answer.
     * Example: three successes and one error still bring adcount to 4 and fire onResult once; a
     * later fifth report makes it 5 and fires nothing.
     */
    private static void showResult(OnGetResultListener listener) {
        adcount += 1;
        if (adcount == 4) {
            if (listener != null) {
                listener.onResult();
            }
        }
    }

    /**
     * Cached values are applied first so ads can be chosen before any response arrives; the four
     * requests then run independently, and each reports to showResult whether it succeeds or
     * fails.
     */
    public static void requestAdIds(Context context, OnGetResultListener listener) {
        adcount = 0;
        loadCachedAds(context);
        AdRequestManager.tencentADIdList(new SimpleHttpCallback(context) {
            @Override
            public void success(BaseEntity response) {
                // The response is cast to this endpoint's entity type; loadCachedAds reads it back
                // from the cache by this same class.
                handleTencentIds((TencentAdIdEntity) response);
            }

            public void handleTencentIds(TencentAdIdEntity tencentAdIdEntity) {
                super.success(tencentAdIdEntity);
                // The entity is stored as a one-element list, and loadCachedAds uses element 0; on
                // error nothing is cached or applied, so the values from loadCachedAds stay in
                // effect.
                ArrayList<TencentAdIdEntity> tencentAdIdList = new ArrayList<>();
                tencentAdIdList.add(tencentAdIdEntity);
                DataCacheUtils.saveList(context, tencentAdIdList);
                TencentAdManager.updateAdConfig(tencentAdIdEntity);
                showResult(listener);
            }

            @Override
            public void error(int errorCode, String msg) {
                showResult(listener);
            }
        });

        AdRequestManager.pangolinAdList(new SimpleHttpCallback(context) {
            @Override
            public void success(BaseEntity response) {
                handlePangolinIds((PangolinAdIdEntity) response);
            }

            public void handlePangolinIds(PangolinAdIdEntity pangolinAdIdEntity) {
                super.success(pangolinAdIdEntity);
                ArrayList<PangolinAdIdEntity> pangolinAdIdList = new ArrayList<>();
                pangolinAdIdList.add(pangolinAdIdEntity);
                DataCacheUtils.saveList(context, pangolinAdIdList);
                PangolinAdSdkManager.updateAdConfig(pangolinAdIdEntity);
                showResult(listener);
            }

            @Override
            public void error(int errorCode, String msg) {
                showResult(listener);
            }
        });

        AdRequestManager.kuaishouAdList(new SimpleHttpCallback(context) {
            @Override
            public void success(BaseEntity response) {
                // Same flow as the other id requests: cast, cache as one element, hand to
                // KuaishouAdManager, then report.
                handleKuaishouIds((KuaishouAdIdEntity) response);
            }

            public void handleKuaishouIds(KuaishouAdIdEntity kuaishouAdIdEntity) {
                super.success(kuaishouAdIdEntity);
                ArrayList<KuaishouAdIdEntity> kuaishouAdIdList = new ArrayList<>();
                kuaishouAdIdList.add(kuaishouAdIdEntity);
                DataCacheUtils.saveList(context, kuaishouAdIdList);
                KuaishouAdManager.updateAdConfig(kuaishouAdIdEntity);
                showResult(listener);
            }

            @Override
            public void error(int errorCode, String msg) {
                showResult(listener);
            }
        });

        AdRequestManager.getAdSwitchList(new SimpleHttpCallback(context) {
            @Override
            public void success(BaseEntity response) {
                handleSwitchList((TencentAdSwitchEntity) response);
            }

            public void handleSwitchList(TencentAdSwitchEntity switchEntity) {
                super.success(switchEntity);
                TencentAdSwitchEntity.AdSwitchListBean switchList = switchEntity.getList();
                // With no switch list, nothing is cached or applied, and the switches already in
                // effect stay; the report still counts.
                if (switchList == null) {
                    showResult(listener);
                    return;
                }
                // The whole entity is cached rather than just its list, matching loadCachedAds,
                // which calls getList again on the cached copy.
                ArrayList<TencentAdSwitchEntity> switchEntityList = new ArrayList<>();
                switchEntityList.add(switchEntity);
                DataCacheUtils.saveList(context, switchEntityList);
                applyAdSwitches(switchList);
                showResult(listener);
            }

            @Override
            public void error(int errorCode, String msg) {
                showResult(listener);
            }
        });
    }

    /**
     * 设置广告是否开关
     *
     * @param adSwitchEntity
     */
    private static void applyAdSwitches(TencentAdSwitchEntity.AdSwitchListBean adSwitchEntity) {
        // Null means there is no switch data, so the flags already set are kept.
        if (adSwitchEntity == null) {
            return;
        }
        // VIP status is read at apply time, so VIP users get every switch off whatever the server
        // sends; a change in VIP status takes effect only at the next apply, from cache or
        // network.
        boolean isVip = AppConfigManager.getInstance().isVip();
        if (isVip) {
            AdConstant.UnionAdConfig.goodAdEnabled = false;
            // 开屏广告
            AdConstant.UnionAdConfig.openAdEnabled = false;
            AdConstant.UnionAdConfig.pointAdEnabled = false;
            AdConstant.UnionAdConfig.pointDoubleAdEnabled = false;
            AdConstant.UnionAdConfig.searchAdEnabled = false;
            AdConstant.UnionAdConfig.searchGoodAdEnabled = false;

            AdConstant.UnionAdConfig.tixianInsertAdEnabled = false;
            //我的中心 插屏广告
            AdConstant.UnionAdConfig.myCenterInsertAdEnabled = false;
            //首页 插屏广告
            AdConstant.UnionAdConfig.indexInsertAdEnabled = false;
        } else {
            // A switch is on only when the server sends exactly 1; a 0, a 2 or any other value
            // turns it off.
            AdConstant.UnionAdConfig.goodAdEnabled = adSwitchEntity.getGood_ad() == 1;
            // 开屏广告
            AdConstant.UnionAdConfig.openAdEnabled = adSwitchEntity.getOpen_ad() == 1;
            AdConstant.UnionAdConfig.pointAdEnabled = adSwitchEntity.getPoint_ad() == 1;
            AdConstant.UnionAdConfig.pointDoubleAdEnabled = adSwitchEntity.getPoint_double_ad() == 1;
            AdConstant.UnionAdConfig.searchAdEnabled = adSwitchEntity.getSearch_ad() == 1;
            AdConstant.UnionAdConfig.searchGoodAdEnabled = adSwitchEntity.getSearch_good_ad() == 1;

            AdConstant.UnionAdConfig.tixianInsertAdEnabled = adSwitchEntity.getTixian_insert_ad() == 1;
            AdConstant.UnionAdConfig.myCenterInsertAdEnabled = adSwitchEntity.getMy_center_insert_ad() == 1;
            //首页 插屏广告
            AdConstant.UnionAdConfig.indexInsertAdEnabled = adSwitchEntity.getIndex_insert_ad() == 1;
        }
    }

    /**
     * Uses element 0 of each cached list; a missing or empty cache leaves that network's config
     * and the switches at whatever values were already set.
     */
    public static void loadCachedAds(Context context) {
        ArrayList<TencentAdIdEntity> tencentAdIdList = DataCacheUtils.readList(context, TencentAdIdEntity.class);
        if (tencentAdIdList != null && tencentAdIdList.size() > 0) {
            TencentAdIdEntity tencentAdIdEntity = tencentAdIdList.get(0);
            TencentAdManager.updateAdConfig(tencentAdIdEntity);
        }
        ArrayList<PangolinAdIdEntity> pangolinAdIdList = DataCacheUtils.readList(context, PangolinAdIdEntity.class);
        if (pangolinAdIdList != null && pangolinAdIdList.size() > 0) {
            PangolinAdIdEntity pangolinAdIdEntity = pangolinAdIdList.get(0);
            PangolinAdSdkManager.updateAdConfig(pangolinAdIdEntity);
        }
        ArrayList<KuaishouAdIdEntity> kuaishouAdIdList = DataCacheUtils.readList(context, KuaishouAdIdEntity.class);
        if (kuaishouAdIdList != null && kuaishouAdIdList.size() > 0) {
            KuaishouAdIdEntity kuaishouAdIdEntity = kuaishouAdIdList.get(0);
            KuaishouAdManager.updateAdConfig(kuaishouAdIdEntity);
        }
        ArrayList<TencentAdSwitchEntity> switchList = DataCacheUtils.readList(context, TencentAdSwitchEntity.class);
        if (switchList != null && switchList.size() > 0) {
            TencentAdSwitchEntity switchEntity = switchList.get(0);
            // The cached entity may hold a null list; applyAdSwitches ignores that case.
            if (switchEntity != null) {
                applyAdSwitches(switchEntity.getList());
            }
        }
    }

    /**
     * The caller must rely on onFinish to move on: it is called on dismiss, on load failure and at
     * once when no network is chosen, while onAdShow reports which network rendered.
     */
    public static void showSplashAd(final Activity activity, final ViewGroup container, final int fetchDelay, final AppAdSplashListener splashListener) {
        // openAdEnabled comes from the switches, so it is off for VIP users or whenever the server
        // sends anything but 1.
        AD_TYPE adType = selectAdType(activity, "open_ad", AdConstant.UnionAdConfig.openAdEnabled);
        switch (adType) {
            case TENCENT:
                TencentAdManager.loadSplashAd(activity, container, new AdSplashAdListener() {
                    @Override
                    public void onAdDismissed() {
                        // Tencent paths store false under the slot key, while Pangolin and
                        // Kuaishou splash paths store true; chooseAdType reads flags of this kind
                        // to alternate networks.
                        saveAdFlag(splashCountKey, false);
                        if (splashListener != null) {
                            splashListener.onFinish();
                        }
                    }

                    @Override
                    public void onAdPresent() {
                        if (splashListener != null) {
                            splashListener.onAdShow(AD_TYPE.TENCENT);
                        }
                    }

                    @Override
                    public void onAdFailed() {
                        saveAdFlag(splashCountKey, false);
                        if (splashListener != null) {
                            splashListener.onFinish();
                        }
                    }
                });
                break;
            case PANGOLIN:
                PangolinAdSdkManager.loadSplashAd2(activity, container, fetchDelay, new AdSplashAdListener() {
                    @Override
                    public void onAdDismissed() {
                        saveAdFlag(splashCountKey, true);

                        if (splashListener != null) {
                            splashListener.onFinish();
                        }
                    }

                    @Override
                    public void onAdPresent() {
                        if (splashListener != null) {
                            splashListener.onAdShow(AD_TYPE.PANGOLIN);
                        }
                    }

                    @Override
                    public void onAdFailed() {
                        saveAdFlag(splashCountKey, true);
                        if (splashListener != null) {
                            splashListener.onFinish();
                        }
                    }
                });
                break;
            case KUAISHOU:// 快手
                KuaishouAdManager.loadSplashAd(activity, container, null, new AdSplashAdListener() {
                    @Override
                    public void onAdDismissed() {
                        saveAdFlag(splashCountKey, true);
                        if (splashListener != null) {
                            splashListener.onFinish();
                        }
                    }

                    @Override
                    public void onAdPresent() {
                        if (splashListener != null) {
                            splashListener.onAdShow(AD_TYPE.KUAISHOU);
                        }
                    }

                    @Override
                    public void onAdFailed() {
                        saveAdFlag(splashCountKey, true);
                        if (splashListener != null) {
                            splashListener.onFinish();
                        }
                    }
                });
                break;
            // With no network the caller still gets onFinish, so the splash screen does not wait.
            case NONE:
                if (splashListener != null) {
                    splashListener.onFinish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 插屏广告，按配置限制每天的展示次数
     */
    private static void showInsertAd(Context activity, boolean isShow) {
        // Daily cap on interstitials from app config; 0 or a negative value disables them
        // entirely.
        int indexNumber = AppConfigManager.getInstance().getAppConfig().getAdunion_insert_ad_num();
        if (indexNumber <= 0) {//配置项
            return;
        }
        // The counter key is the current date plus a fixed suffix, so each day starts from 0 under
        // a new key. Example: a cap of 3 with 2 shown today lets this call through; a successful
        // show writes 3, and the next call returns here.
        int insertCount = SPManager.getInstance().getInt(DateUtils.getCurrentDate() + insertAdCountKey, 0);//当天
        if (insertCount >= indexNumber) {//限制
            return;
        }

        // Selection runs before the Activity check, so a non-Activity context may still send a
        // media-type request but shows nothing.
        AD_TYPE adType = selectAdType(activity, "insert_screen_ad", isShow);
        Activity mActivity = null;
        if (activity != null && activity instanceof Activity) {
            mActivity = (Activity) activity;
        }
        if (mActivity == null) {
            return;
        }
        switch (adType) {
            case NONE:
                Log.e("", "adType is NONE");
                break;
            case TENCENT:
                TencentAdManager.loadInterstitialAd(mActivity, new OnAdPlayListener() {
                    @Override
                    public void onShow() {
                        // Writes the count read before loading plus one; only onShow counts, so
                        // failed loads do not use up the daily allowance.
                        SPManager.getInstance().putInt(DateUtils.getCurrentDate() + insertAdCountKey, insertCount + 1);//数量
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
                break;
            case PANGOLIN:
                PangolinAdSdkManager.loadFullScreenVideoAd2(mActivity, new OnAdPlayListener() {
                    @Override
                    public void onShow() {
                        SPManager.getInstance().putInt(DateUtils.getCurrentDate() + insertAdCountKey, insertCount + 1);//数量
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
                break;
            case KUAISHOU:// 快手
                KuaishouAdManager.loadInterstitialAd(mActivity, new OnAdPlayListener() {
                    @Override
                    public void onShow() {
                        SPManager.getInstance().putInt(DateUtils.getCurrentDate() + insertAdCountKey, insertCount + 1);//数量
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Shorthand that always passes the switch as open, leaving the choice to the ids and the
     * server media type.
     */
    public static void showVideoAd(Context activity, OnAdPlayListener playListener) {
        showVideoAd(activity, true, playListener);
    }

    /**
     * 激励视频广告展示
     *
     * @param activity
     * @param isShowAd 是否开关打开（谨慎使用，默认都传true）
     * @param listener
     */
    public static void showVideoAd(Context activity, boolean isShowAd, final OnAdPlayListener listener) {
        // Each new request starts with a fresh fallback budget.
        videoAdCount = 0;

        AD_TYPE adType = selectAdType(activity, "video_ad", isShowAd);
        // Rewarded video needs an Activity; with any other context the chosen network case loads
        // nothing and no listener method is called.
        final Activity mActivity;
        if (activity != null && activity instanceof Activity) {
            mActivity = (Activity) activity;
        } else {
            mActivity = null;
        }
        switch (adType) {
            case TENCENT:
                if (mActivity != null) {
                    showTencentRewardAd(mActivity, listener);
                    // FakeAdHelper is started after the Tencent and Kuaishou requests but not
                    // after Pangolin.
                    FakeAdHelper.getInstance().start(activity);
                }
                break;
            case PANGOLIN:
                if (mActivity != null) {
                    showPangolinRewardAd(mActivity, listener);
                }

                break;
            case KUAISHOU:// 快手
                if (mActivity != null) {
                    showKuaishouRewardAd(mActivity, listener);
                    FakeAdHelper.getInstance().start(activity);
                }
                break;
            // NONE reports "adType is NONE" to the listener; reportAdError skips that exact
            // message.
            case NONE:
                if (listener != null) {
                    listener.onError("adType is NONE");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bound on fallbacks: with videoAdCount starting at 0, up to three more loads follow the first
     * one before onError reaches the caller.
     */
    private static final int maxVideoAdCount = 3;

    /**
     * A Tencent failure falls back to Kuaishou and a Kuaishou failure to Tencent, so the two
     * alternate. Example starting at Tencent: fail at 0 gives count 1 and Kuaishou; fail gives 2
     * and Tencent; fail gives 3 and Kuaishou; a last failure finds 3 not below 3 and the caller
     * gets onError, after four loads in all.
     */
    private static void showTencentRewardAd(final Activity mActivity, final OnAdPlayListener playListener) {
        TencentAdManager.loadRewardVideoAd(mActivity, new OnAdPlayListener() {
            @Override
            public void onShow() {
                if (playListener != null) {
                    playListener.onShow();
                }
            }

            @Override
            public void onComplete() {
                // Completion and failure both record the reward flag; this path stores false.
                saveAdFlag(rewardCountKey, false);
                if (playListener != null) {
                    playListener.onComplete();
                }
            }

            @Override
            public void onError(String msg) {
                saveAdFlag(rewardCountKey, false);
                // Each failure in the chain is reported separately, tagged with the network that
                // failed.
                reportAdError(mActivity, msg, "TxReward");
                if (videoAdCount < maxVideoAdCount) {
                    videoAdCount = videoAdCount + 1;
                    showKuaishouRewardAd(mActivity, playListener);
                } else {
                    if (playListener != null) {
                        playListener.onError(msg);
                    }
                }
            }
        });
    }

    private static void showKuaishouRewardAd(final Activity mActivity, final OnAdPlayListener playListener) {
        KuaishouAdManager.loadRewardVideoAd(mActivity, new OnAdPlayListener() {
            @Override
            public void onShow() {
                if (playListener != null) {
                    playListener.onShow();
                }
            }

            @Override
            public void onComplete() {
                saveAdFlag(rewardCountKey, false);
                if (playListener != null) {
                    playListener.onComplete();
                }
            }

            @Override
            public void onError(String msg) {
                saveAdFlag(rewardCountKey, false);
                reportAdError(mActivity, msg, "KuaishouReward");
                if (videoAdCount < maxVideoAdCount) {
                    videoAdCount = videoAdCount + 1;
                    showTencentRewardAd(mActivity, playListener);
                } else {
                    if (playListener != null) {
                        playListener.onError(msg);
                    }
                }
            }
        });
    }

    /**
     * Pangolin is tried only as the first choice; its failure hands over to the Tencent and
     * Kuaishou alternation, which shares the same counter.
     */
    private static void showPangolinRewardAd(final Activity mActivity, final OnAdPlayListener playListener) {
        PangolinAdSdkManager.loadRewardVideoAd2(mActivity, new OnAdPlayListener() {
            @Override
            public void onShow() {
                if (playListener != null) {
                    playListener.onShow();
                }
            }

            @Override
            public void onComplete() {
                saveAdFlag(rewardCountKey, true);
                if (playListener != null) {
                    playListener.onComplete();
                }
            }

            @Override
            public void onError(String msg) {
                // Pangolin stores true under the reward key, while the Tencent and Kuaishou reward
                // paths store false.
                saveAdFlag(rewardCountKey, true);
                reportAdError(mActivity, msg, "PangolinReward");
                if (videoAdCount < maxVideoAdCount) {
                    videoAdCount = videoAdCount + 1;

                    showTencentRewardAd(mActivity, playListener);
                } else {
                    if (playListener != null) {
                        playListener.onError(msg);
                    }
                }
            }
        });
    }

    /**
     * 展示信息流广告
     *
     * @param activity
     * @param adContainer
     */
    public static void showNativeHorizontalAd(final Context activity, boolean isShow, final ViewGroup adContainer) {
        // The container's existing layout params are edited in place, so adContainer must already
        // have them; the height is set to wrap content for every network and then overridden to
        // 110 dp for Kuaishou. NONE falls to default and leaves the container empty.
        AD_TYPE adType = selectAdType(activity, "native_horizontal_ad", isShow);
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        switch (adType) {
            case TENCENT:
                TencentAdManager.loadNativeExpressAd(activity, adContainer, new NativeLoadListener() {
                    @Override
                    public void onSuccess() {
                        // All three networks record to nativeCountKey on both success and failure,
                        // storing false for Tencent and true for the others.
                        saveAdFlag(nativeCountKey, false);
                    }

                    @Override
                    public void onFailed() {
                        saveAdFlag(nativeCountKey, false);
                    }
                });
                break;
            case PANGOLIN:
                PangolinAdSdkManager.loadNativeExpressAd2(activity, adContainer, new NativeLoadListener() {
                    @Override
                    public void onSuccess() {
                        saveAdFlag(nativeCountKey, true);
                    }

                    @Override
                    public void onFailed() {
                        saveAdFlag(nativeCountKey, true);
                    }
                });
                break;
            case KUAISHOU:// 快手
                layoutParams.height = ScreenUtils.dp2px(activity, 110);
                KuaishouAdManager.loadNativeAd(activity, adContainer, new KuaishouNativeLoadListener() {
                    @Override
                    public void onSuccess(UniAdWraper uniAdWraper) {
                        saveAdFlag(nativeCountKey, true);
                    }

                    @Override
                    public void onFailed() {
                        saveAdFlag(nativeCountKey, true);
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Both getters pass true, so the answer depends only on the configured ids and the stored
     * media type; when several ids are set they also send a fresh media-type request.
     */
    public static AD_TYPE getNativeHorizontalAdType(Context context) {
        return selectAdType(context, "native_horizontal_ad", true);
    }

    public static AD_TYPE getNativeVerticalAdType(Context context) {
        return selectAdType(context, "native_vertical_ad", true);
    }


    /**
     * Only Tencent and Pangolin are served here; Kuaishou and NONE fall to default, so nothing
     * loads and no message is sent. On a load failure, message 1101 goes to the caller's handler.
     */
    public static void showNativeHorizontalAd(final Context activity, boolean isShow, final ViewGroup adContainer, final Handler handler) {
        AD_TYPE adType = selectAdType(activity, "native_horizontal_ad", isShow);

        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();

        switch (adType) {
            case TENCENT:
                // Tencent gets a fixed height of 134 dp at full width, while Pangolin wraps its
                // content.
                layoutParams.height = ScreenUtils.dp2px(activity, 134);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                TencentAdManager.loadHorizontalNativeAd(activity, adContainer, new NativeLoadListener() {
                    @Override
                    public void onSuccess() {
                        saveAdFlag(nativeHorizontalCountKey, false);
                    }

                    @Override
                    public void onFailed() {
                        saveAdFlag(nativeHorizontalCountKey, false);
                        if (handler != null) {
                            handler.sendEmptyMessage(1101);
                        }

                    }
                });
                break;
            case PANGOLIN:
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                PangolinAdSdkManager.loadHorizontalFeedAd(activity, adContainer, new NativeLoadListener() {
                    @Override
                    public void onSuccess() {
                        saveAdFlag(nativeHorizontalCountKey, true);
                    }

                    @Override
                    public void onFailed() {
                        saveAdFlag(nativeHorizontalCountKey, true);
                        if (handler != null) {
                            handler.sendEmptyMessage(1101);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Goes straight to Tencent with no id, switch or media-type check, recording under
     * nativeHorizontalCountKey and sending 1101 on failure, like the selected path.
     */
    public static void showTencentNativeAd(final Context activity, final ViewGroup adContainer, final Handler handler) {

        TencentAdManager.loadHorizontalNativeAd(activity, adContainer, new NativeLoadListener() {
            @Override
            public void onSuccess() {
                saveAdFlag(nativeHorizontalCountKey, false);
            }

            @Override
            public void onFailed() {
                saveAdFlag(nativeHorizontalCountKey, false);
                if (handler != null) {
                    handler.sendEmptyMessage(1101);
                }

            }
        });

    }
    /**
     * Vertical counterpart: Tencent only, with the flag stored under nativeVerticalCountKey and
     * 1101 sent on failure.
     */
    public static void showTencentNativeVerticalAd(final Context activity, final ViewGroup adContainer, final Handler handler) {

        TencentAdManager.loadVerticalNativeAd(activity, adContainer, new NativeLoadListener() {
            @Override
            public void onSuccess() {
                saveAdFlag(nativeVerticalCountKey, false);
            }

            @Override
            public void onFailed() {
                saveAdFlag(nativeVerticalCountKey, false);
                if (handler != null) {
                    handler.sendEmptyMessage(1101);
                }

            }
        });

    }

    /**
     * Lifecycle hooks are forwarded to the Tencent and Pangolin managers only; Kuaishou has no
     * hook here.
     */
    public static void initSdks() {
        TencentAdManager.reset();
        PangolinAdSdkManager.resetState();
    }

    /**
     * Resuming also tells Pangolin to release its express ads, and pausing releases its feed ads.
     */
    public static void resumeAdSdks() {
        TencentAdManager.resume();
        PangolinAdSdkManager.destroyExpressAds();
    }

    public static void pauseAdSdks() {
        TencentAdManager.pause();
        PangolinAdSdkManager.destroyFeedAds();
    }

    public static void destroyAdSdks() {
        TencentAdManager.destroy();
        PangolinAdSdkManager.releaseState();
    }

    /**
     * Returns false when none of the three networks has an app id, otherwise passes isEnabled
     * through. Example: with only a Kuaishou app id set, an isEnabled of true gives true.
     */
    public static boolean isAdEnabled(boolean isEnabled) {
        return TextUtils.isEmpty(AdConstant.TencentAd.appId)
                && TextUtils.isEmpty(AdConstant.PangolinAd.appId)
                && TextUtils.isEmpty(AdConstant.KuaishouAd.appId)
                ? false
                : isEnabled;
    }

    /**
     * 选择广告类型（不加id默认不展示）
     *
     * @param keyType   广告类型
     * @param isAdShow  是否展示广告
     */
    private static AD_TYPE selectAdType(Context context, String keyType, boolean isAdShow) {

        // Single entry point for every slot; it logs the chosen network before returning it.
        AD_TYPE ad_type = determineAdType(context, keyType, isAdShow);
        Log.e("qqqqqqqqqqqq", "ad_type-------" + ad_type);
        return ad_type;
    }

    private static AD_TYPE determineAdType(Context context, String keyType, boolean isAdShow) {
        // Keys other than these five leave the ids and adType from the previous call in place.
        switch (keyType) {
            case "open_ad":
                tencentId = AdConstant.TencentAd.splashId;
                pangolinId = AdConstant.PangolinAd.splashId;
                kuaishouId = AdConstant.KuaishouAd.splashId;
                // The splash type is read from SPManager each time, so it reflects the last stored
                // response even after a restart; the other slots use in-memory fields that start
                // at 0.
                adType = SPManager.getInstance().getInt(openAdTypeKey,0);

                break;

            case "native_horizontal_ad":
                tencentId = AdConstant.TencentAd.nativeHorizontalId;
                pangolinId = AdConstant.PangolinAd.nativeHorizontalId;
                kuaishouId = AdConstant.KuaishouAd.nativeHorizontalId;
                adType = adType_native_h;
                break;

            case "native_vertical_ad":
                tencentId = AdConstant.TencentAd.nativeVerticalId;
                pangolinId = AdConstant.PangolinAd.nativeVerticalId;
                kuaishouId = AdConstant.KuaishouAd.nativeVerticalId;
                adType = adType_native_v;
                break;

            case "video_ad":
                tencentId = AdConstant.TencentAd.rewardVideoId;
                pangolinId = AdConstant.PangolinAd.rewardVideoId;
                kuaishouId = AdConstant.KuaishouAd.rewardVideoId;
                adType = adType_video;
                break;

            case "insert_screen_ad":
                tencentId = AdConstant.TencentAd.insertId;
                pangolinId = AdConstant.PangolinAd.insertScreenId;
                kuaishouId = AdConstant.KuaishouAd.insertId;
                adType = adType_insert;
                break;
        }

        // Order of checks: a closed switch or no ids at all gives NONE, and exactly one id picks
        // that network without consulting the server.
        if (!isAdShow || (TextUtils.isEmpty(tencentId) && TextUtils.isEmpty(pangolinId) && TextUtils.isEmpty(kuaishouId))) {
            Log.e("qqqqqsssss", "=1");
            return AD_TYPE.NONE;
        } else if (!TextUtils.isEmpty(tencentId) && TextUtils.isEmpty(pangolinId) && TextUtils.isEmpty(kuaishouId)) {
            Log.e("qqqqqsssss", "=2");
            return AD_TYPE.TENCENT;
        } else if (TextUtils.isEmpty(tencentId) && !TextUtils.isEmpty(pangolinId) && TextUtils.isEmpty(kuaishouId)) {
            Log.e("qqqqqsssss", "=3");
            return AD_TYPE.PANGOLIN;
        } else if (TextUtils.isEmpty(tencentId) && TextUtils.isEmpty(pangolinId) && !TextUtils.isEmpty(kuaishouId)) {
            Log.e("qqqqqsssss", "=4");
            return AD_TYPE.KUAISHOU;
        }else {
            // With two or more ids, a new media-type request is sent, but its answer arrives
            // later, so this call decides on the value stored by an earlier response. A server
            // choice of 1, 2 or 3 is returned without checking that network's id.
            requestAdShowType(context, keyType);
            if (adType == 1) {//腾讯
                Log.e("qqqqqsssss", "1=");
                return AD_TYPE.TENCENT;
            } else if (adType == 2) {//穿山甲
                Log.e("qqqqqsssss", "2=");
                return AD_TYPE.PANGOLIN;
            } else if (adType == 3) {//快手
                Log.e("qqqqqsssss", "3=");
                return AD_TYPE.KUAISHOU;
            } else {
                // Otherwise the first configured network in the fixed order Tencent, Pangolin,
                // Kuaishou wins. Example: Tencent and Pangolin ids set with adType 0 gives
                // TENCENT; only Pangolin and Kuaishou ids gives PANGOLIN.
                List<AD_TYPE> adTypes = new ArrayList<>();
                if (!TextUtils.isEmpty(tencentId)) {
                    adTypes.add(AD_TYPE.TENCENT);
                }
                if (!TextUtils.isEmpty(pangolinId)) {
                    adTypes.add(AD_TYPE.PANGOLIN);
                }
                if (!TextUtils.isEmpty(kuaishouId)) {
                    adTypes.add(AD_TYPE.KUAISHOU);
                }
                if (adTypes.size() == 0) {
                    return AD_TYPE.NONE;
                }

                Log.e("qqqqqsssss", ">>>>" + adTypes.get(0));
                return adTypes.get(0);
            }
        }
    }

    /**
     * Fetches the media types for all five slots once per process; while no network has an app id
     * it returns before clearing the guard, so a later call can still fetch.
     */
    public static void fetchAdShowTypes(final Context context) {
        if (!isNeedAdFlag) {
            return;
        }
        if (TextUtils.isEmpty(AdConstant.TencentAd.appId)
                && TextUtils.isEmpty(AdConstant.PangolinAd.appId)
                && TextUtils.isEmpty(AdConstant.KuaishouAd.appId)
        ) {
            return;
        }
        isNeedAdFlag = false;
        // Five independent requests, each storing its result in its own slot through
        // applyShowType.
        requestAdShowType(context, "open_ad");
        requestAdShowType(context, "native_horizontal_ad");
        requestAdShowType(context, "native_vertical_ad");
        requestAdShowType(context, "video_ad");
        requestAdShowType(context, "insert_screen_ad");
    }

    /**
     * The three interstitial entry points differ only in which switch gates them; all share one
     * daily cap and counter.
     */
    public static void showIndexInsertAd(Context context) {
        showInsertAd(context, AdConstant.UnionAdConfig.indexInsertAdEnabled);
    }

    public static void showMyCenterInsertAd(Context context) {
        showInsertAd(context, AdConstant.UnionAdConfig.myCenterInsertAdEnabled);
    }

    public static void showTixianInsertAd(Context context) {
        showInsertAd(context, AdConstant.UnionAdConfig.tixianInsertAdEnabled);
    }

    /**
     * Nothing waits on the answer; on error the previously stored media type stays.
     */
    private static void requestAdShowType(Context context, final String adKey) {

        AdRequestManager.adGetShowAdType(adKey, new SimpleHttpCallback(context) {
            @Override
            public void success(BaseEntity response) {
                applyShowType((AdShowTypeEntity) response);
            }

            public void applyShowType(AdShowTypeEntity adShowTypeEntity) {
                super.success(adShowTypeEntity);
                switch (adKey) {
                    case "open_ad":
                        // Only the splash type is persisted; the other slots stay in memory.
                        SPManager.getInstance().putInt(openAdTypeKey, adShowTypeEntity.getMedia_type());
                        break;

                    case "native_horizontal_ad":
                        adType_native_h = adShowTypeEntity.getMedia_type();
                        break;

                    case "native_vertical_ad":
                        adType_native_v = adShowTypeEntity.getMedia_type();
                        break;

                    case "video_ad":
                        adType_video = adShowTypeEntity.getMedia_type();
                        break;

                    case "insert_screen_ad":
                        adType_insert = adShowTypeEntity.getMedia_type();
                        break;

                    default:
                        break;
                }
                Log.e("qqqqqsssss", adKey + "=flag_mediaType=" + adShowTypeEntity.getMedia_type());
            }


            @Override
            public void error(int errorCode, String msg) {

                super.error(errorCode, msg);
            }
        });
    }

    /**
     * 在腾讯和穿山甲之间按 key 保存的标记选择
     *
     * @param key
     * @param isAdShow
     * @param tencentId
     * @param pangolinId
     */
    private static AD_TYPE chooseAdType(String key, boolean isAdShow, String tencentId, String pangolinId) {
        // Two-network chooser that alternates using a flag saved by saveAdFlag: after a Pangolin
        // show the key holds true and Tencent is chosen next, and after Tencent it holds false and
        // Pangolin is chosen. A missing key reads as false, which picks Pangolin. Kuaishou ids
        // play no part here.
        Log.d("AdSdkManager", "showAdType==");
        boolean showAdType = SPManager.getInstance().getBoolean(key, false);
        if (isAdShow) {//展示广告
            if (TextUtils.isEmpty(tencentId) && TextUtils.isEmpty(pangolinId)) {
                Log.d("AdSdkManager", "NONE==");
                return AD_TYPE.NONE;
            } else if (!TextUtils.isEmpty(tencentId) && !TextUtils.isEmpty(pangolinId)) {
                if (showAdType) {
                    Log.d("AdSdkManager", "TENCENT==");
                    return AD_TYPE.TENCENT;
                } else {
                    Log.d("AdSdkManager", "PANGOLIN==");
                    return AD_TYPE.PANGOLIN;
                }
            } else {
                // With only one id set, the alternation is skipped and that network is returned.
                if (!TextUtils.isEmpty(tencentId)) {
                    Log.d("AdSdkManager", "TENCENT==");
                    return AD_TYPE.TENCENT;
                } else {
                    Log.d("AdSdkManager", "PANGOLIN==");
                    return AD_TYPE.PANGOLIN;
                }
            }
        } else {
            Log.d("AdSdkManager", "NONE==");
            return AD_TYPE.NONE;
        }
    }

    /**
     * Callers pass true from the Pangolin paths and from the Kuaishou splash and native paths, and
     * false from the Tencent paths and the Kuaishou reward path.
     */
    public static void saveAdFlag(String key, boolean isPangolin) {
        SPManager.getInstance().putBoolean(key, isPangolin);
    }

    /**
     * 广告错误上报
     *
     * @param activity
     * @param errorMsg
     * @param type
     */
    private static void reportAdError(Context activity, String errorMsg, String type) {
        // Drops what is not worth reporting: a null context, an empty message, the close and
        // no-network messages, and two specific provider messages.
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        if (TextUtils.equals(errorMsg, "onADClose")) {
            return;
        }
        if (TextUtils.equals(errorMsg, "adType is NONE")) {
            return;
        }
        if (TextUtils.equals(errorMsg, "未知错误，详细码：102006,code=6000")) {
            return;
        }
        if (TextUtils.equals(errorMsg, "没有广告,code=5004")) {
            return;
        }
        // Uploaded under the tag AppUnionAd:: plus the network name, for example
        // "AppUnionAd::TxReward"; upload failures are ignored.
        AdRequestManager.uploadErrorLog("", "", "", "", "AppUnionAd::" + type, errorMsg, "",
                new SimpleHttpCallback<BaseEntity>(activity) {
                    @Override
                    public void success(BaseEntity response) {
                        super.success(response);
                    }

                    @Override
                    public void error(int errorCode, String msg) {

                    }
                });
    }

    /**
     * Callback for requestAdIds, fired once all four requests have reported.
     */
    public interface OnGetResultListener {
        void onResult();
    }


}
