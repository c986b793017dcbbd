/*
 * Drives the Pangolin path, both through AppUnionAdManager with only Pangolin ids and through
 * PangolinAdSdkManager's own load methods. It covers the splash, the capped interstitial, the
 * reward video and its fallback chain, and feed, express, half-width and full-width native ads,
 * including nested loads. It also covers how pausing and destroying clear the containers. Closing
 * an ad is done by pressing child 1 of its view, and a Handler records the messages the feed ads
 * send.
 */
package com.galderel.moduletencentad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.SPManager;
import com.commonlib.util.DateUtils;
import com.galderel.moduletencentad.listener.NativeLoadListener;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * PangolinAdSdkManager's jobs, and AppUnionAdManager's when only Pangolin has ids.
 */
public class PangolinAdTest extends AdTestBase {

    @Test
    public void splashShowsThenFinishes() throws Exception {
        serve(SWITCHES_ON, ids("pangolin"));
        AppUnionAdManager.showSplashAd(activity, container, 0, appSplashListener());
        // advance(0) runs the posted show callback; finish comes 5000 ms later.
        advance(0);
        assertEquals(List.of("show:PANGOLIN"), events);
        assertEquals("Pangolin ad", word(container.getChildAt(0)));
        advance(5000);
        assertEquals(List.of("show:PANGOLIN", "finish"), events);
    }

    @Test
    public void interstitialIsAFullScreenAdUnderTheDailyCap() throws Exception {
        serve(SWITCHES_ON, ids("pangolin"));
        AppUnionAdManager.showMyCenterInsertAd(activity);
        // The reset config has a cap of 0.
        assertNull("a cap of 0 shows none", overlay());

        AppConfigEntity config = new AppConfigEntity();
        // With a cap of 1, the first show is counted and the next call is refused.
        config.setAdunion_insert_ad_num(1);
        AppConfigManager.getInstance().setAppConfig(config);
        AppUnionAdManager.showMyCenterInsertAd(activity);
        assertEquals("Pangolin ad", word(overlay()));
        assertEquals(1, SPManager.getInstance().getInt(DateUtils.getCurrentDate() + "INSERT_AD_COUNT", 0));
        // Closed first, so the null overlay below comes from the cap and not from the ad still
        // being on screen.
        pressControl(overlay());
        AppUnionAdManager.showMyCenterInsertAd(activity);
        assertNull("the cap is reached", overlay());
    }

    @Test
    public void rewardIsGivenOnlyWhenPlayedToTheEnd() throws Exception {
        serve(SWITCHES_ON, ids("pangolin"));
        AppUnionAdManager.showVideoAd(activity, playListener());
        // Played for the full 15 s, the video reports complete.
        advance(15000);
        assertEquals(List.of("show", "complete"), events);

        events.clear();
        // Closed before the end, the video reports error:onAdClose and no complete.
        PangolinAdSdkManager.loadRewardVideoAd2(activity, playListener());
        pressControl(overlay());
        assertEquals(List.of("show", "error:onAdClose"), events);
    }

    @Test
    public void rewardFailureMovesOnToTencentThenKuaishou() throws Exception {
        // Only a video id and no media_id. Pangolin fails, then Tencent and Kuaishou fail for lack
        // of ids. The listener hears a single error, the Tencent message, while four logs reach
        // the server.
        serve(SWITCHES_ON, "\"pangolin\":{\"list\":{\"video_ad\":\"pangolin-video\"}}");
        AppUnionAdManager.showVideoAd(activity, playListener());
        assertEquals(List.of("error:Tencent_AD_APP_ID is null or TencentAd_id is null"), events);
        // The logs are uploaded asynchronously, so the test waits for all four, then sorts their
        // types because arrival order is not fixed.
        await(() -> server.getErrorLogs().size() == 4);
        List<String> types = new ArrayList<>();
        for (JsonObject log : server.getErrorLogs()) {
            types.add(log.get("type").getAsString());
        }
        types.sort(null);
        assertEquals(List.of("AppUnionAd::KuaishouReward", "AppUnionAd::PangolinReward", "AppUnionAd::TxReward",
                "AppUnionAd::TxReward"), types);
    }

    @Test
    public void expressAndFeedAdsFillTheirContainersAndReportDislike() throws Exception {
        serve(SWITCHES_ON, ids("pangolin"));
        AppUnionAdManager.showNativeHorizontalAd(activity, true, container);
        assertEquals("Pangolin ad", word(container.getChildAt(0)));

        FrameLayout feed = new FrameLayout(activity);
        feed.setLayoutParams(new FrameLayout.LayoutParams(-1, 100));
        // A Handler on the main looper that records each message's what.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> events.add("msg:" + msg.what));
        // The handler variant: pressing the feed ad's close sends message 1101, posted, hence
        // advance(0).
        AppUnionAdManager.showNativeHorizontalAd(activity, true, feed, handler);
        assertEquals("Pangolin ad", word(feed.getChildAt(0)));
        pressControl(feed.getChildAt(0));
        advance(0);
        assertEquals(List.of("msg:1101"), events);

        events.clear();
        FrameLayout vertical = new FrameLayout(activity);
        // The vertical feed reports success on load and failed when its close is pressed.
        PangolinAdSdkManager.loadVerticalFeedAd(activity, vertical, nativeListener());
        assertEquals("Pangolin ad", word(vertical.getChildAt(0)));
        pressControl(vertical.getChildAt(0));
        assertEquals(List.of("success", "failed"), events);

        // pauseAdSdks empties all three containers; destroyAdSdks also clears an ad loaded after
        // the pause.
        AppUnionAdManager.pauseAdSdks();
        assertEquals(0, container.getChildCount() + feed.getChildCount() + vertical.getChildCount());
        PangolinAdSdkManager.loadVerticalFeedAd(activity, vertical, nativeListener());
        AppUnionAdManager.destroyAdSdks();
        assertEquals(0, vertical.getChildCount());
    }

    @Test
    public void overlappingFeedLoadsKeepEachAdInItsOwnContainer() throws Exception {
        serve(SWITCHES_ON, ids("pangolin"));
        // Tried for both feed kinds: the second load starts from inside the first load's
        // onSuccess, before the first returns.
        for (boolean horizontal : new boolean[]{true, false}) {
            FrameLayout first = new FrameLayout(activity);
            FrameLayout second = new FrameLayout(activity);
            // The next list item asks for its ad while the first one is still rendering.
            NativeLoadListener loadNext = new NativeLoadListener() {
                public void onSuccess() {
                    if (second.getChildCount() == 0) {
                        // The guard keeps a second onSuccess from starting another load into the
                        // same container.
                        load(horizontal, second, nativeListener());
                    }
                }

                public void onFailed() {
                }
            };
            load(horizontal, first, loadNext);
            // first still holds exactly one ad, and second's close reaches second's own listener,
            // not loadNext.
            assertEquals(1, first.getChildCount());
            pressControl(second.getChildAt(0));
            assertEquals(List.of("success", "failed"), events);
            events.clear();
        }
    }

    private void load(boolean horizontal, FrameLayout feed, NativeLoadListener listener) {
        if (horizontal) {
            PangolinAdSdkManager.loadHorizontalFeedAd(activity, feed, listener);
        } else {
            PangolinAdSdkManager.loadVerticalFeedAd(activity, feed, listener);
        }
    }

    @Test
    public void halfAndFullWidthNativeAdsLoadThenRefresh() throws Exception {
        serve(SWITCHES_ON, ids("pangolin"));
        PangolinAdSdkManager.loadHalfWidthNativeAd(activity, pangolinNativeListener());
        PangolinAdSdkManager.loadFullWidthNativeAd(activity, 24, pangolinNativeListener());
        // Each load reports loaded, then refresh 0, 0 and 500; the two sequences do not
        // interleave, so the first load's sequence ends before the second one starts.
        List<String> once = List.of("loaded:Pangolin ad", "refresh:0", "refresh:0", "refresh:500");
        List<String> twice = new ArrayList<>(once);
        twice.addAll(once);
        assertEquals(twice, events);
    }

    @Test
    public void missingIdsLoadNothing() throws Exception {
        serve(SWITCHES_ON, "\"pangolin\":{\"media_id\":\"pangolin-app\"}");
        // media_id but no slot ids. The express load reports failed, the half-width load reports
        // nothing, and the reward reports the Pangolin error.
        PangolinAdSdkManager.loadNativeExpressAd2(activity, container, nativeListener());
        PangolinAdSdkManager.loadHalfWidthNativeAd(activity, pangolinNativeListener());
        PangolinAdSdkManager.loadRewardVideoAd2(activity, playListener());
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("failed", "error:Pangolin_AD_APP_ID is null or PangolinAd_id is null"), events);
    }

    @Test
    public void initSdksLetsTheSameAppIdInitialiseAgain() throws Exception {
        serve(SWITCHES_ON, ids("pangolin"));
        // The SDK loses its init; the same app id alone does not init it again.
        TTAdSdk.init(activity, new TTAdConfig.Builder().appId("").build());
        AppUnionAdManager.loadCachedAds(activity);
        PangolinAdSdkManager.loadFullWidthNativeAd(activity, 0, pangolinNativeListener());
        assertEquals(List.of("failed"), events);

        events.clear();
        // After initSdks, the same app id initialises the SDK again, and the load succeeds.
        AppUnionAdManager.initSdks();
        AppUnionAdManager.loadCachedAds(activity);
        PangolinAdSdkManager.loadFullWidthNativeAd(activity, 0, pangolinNativeListener());
        assertEquals("loaded:Pangolin ad", events.get(0));
    }
}
