/*
 * Runs AppUnionAdManager's entry points with only Tencent ids served. Besides the splash,
 * interstitial and reward video, it checks how a failed reward falls back to Kuaishou and back
 * again. It also checks that native ads resize their container or send 1101 to the handler when no
 * id applies, and that pausing holds the reward clock while destroying removes shown ads. Ads are
 * recognised by the word Tencent ad.
 */
package com.galderel.moduletencentad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.SPManager;
import com.commonlib.util.DateUtils;
import com.commonlib.util.ScreenUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

/**
 * AppUnionAdManager's jobs when only Tencent has ids.
 */
public class TencentAdTest extends AdTestBase {

    @Test
    public void splashShowsThenFinishes() throws Exception {
        serve(SWITCHES_ON, ids("tencent"));
        // A delay of 3000 here, yet show still comes on advance(0) and finish within 5000 ms.
        AppUnionAdManager.showSplashAd(activity, container, 3000, appSplashListener());
        advance(0);
        assertEquals(List.of("show:TENCENT"), events);
        assertEquals("Tencent ad", word(container.getChildAt(0)));
        advance(5000);
        assertEquals(List.of("show:TENCENT", "finish"), events);
    }

    @Test
    public void indexInterstitialIsShownAndCounted() throws Exception {
        serve(SWITCHES_ON, ids("tencent"));
        // A cap of 2 a day; one show stores a count of 1 for today.
        AppConfigManager.getInstance().getAppConfig().setAdunion_insert_ad_num(2);
        AppUnionAdManager.showIndexInsertAd(activity);
        assertEquals("Tencent ad", word(overlay()));
        assertEquals(1, SPManager.getInstance().getInt(DateUtils.getCurrentDate() + "INSERT_AD_COUNT", 0));
    }

    @Test
    public void rewardVideoCompletes() throws Exception {
        serve(SWITCHES_ON, ids("tencent"));
        AppUnionAdManager.showVideoAd(activity, playListener());
        assertEquals("Tencent ad", word(overlay()));
        // After 15 s the video completes, and its overlay is removed.
        advance(15000);
        assertEquals(List.of("show", "complete"), events);
        assertNull(overlay());
    }

    @Test
    public void rewardFailuresAlternateWithKuaishouThenReportOnce() throws Exception {
        serve(SWITCHES_ON, ids("tencent"));
        AppUnionAdManager.showVideoAd(activity, playListener());
        // Closed before its reward, Tencent fails with onADClose, which is not uploaded; Kuaishou has no ids.
        pressControl(overlay());
        // The first close led to a Kuaishou failure and a second Tencent show. The second close
        // ends with Kuaishou failing again, which alone reaches the listener.
        pressControl(overlay());
        // Two uploaded logs, both from Kuaishou, one for each of its failures.
        await(() -> server.getErrorLogs().size() == 2);
        String kuaishouError = "Kuaishou_AD_APP_ID is null or KuaishouAd_id is null";
        assertEquals(List.of("show", "show", "error:" + kuaishouError), events);
        for (JsonObject log : server.getErrorLogs()) {
            assertEquals("AppUnionAd::KuaishouReward", log.get("type").getAsString());
            assertEquals(kuaishouError, log.get("msg").getAsString());
        }
    }

    @Test
    public void nativeAdsFillTheirContainersOrSend1101() throws Exception {
        // Only a horizontal id, so the vertical call below has no Tencent id to use.
        serve(SWITCHES_ON, "\"tencent\":{\"media_id\":\"tencent-app\",\"list\":{\"native_horizontal_ad\":\"tencent-h\"}}");
        Handler handler = new Handler(Looper.getMainLooper(), msg -> events.add("msg:" + msg.what));
        AppUnionAdManager.showNativeHorizontalAd(activity, true, container);
        assertEquals("Tencent ad", word(container.getChildAt(0)));

        FrameLayout second = new FrameLayout(activity);
        // With wrap_content params, the Tencent ad sets the height to 134 dp.
        second.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        AppUnionAdManager.showNativeHorizontalAd(activity, true, second, handler);
        assertEquals("Tencent ad", word(second.getChildAt(0)));
        assertEquals(ScreenUtils.dp2px(activity, 134), second.getLayoutParams().height);

        FrameLayout third = new FrameLayout(activity);
        AppUnionAdManager.showTencentNativeAd(activity, third, handler);
        assertEquals("Tencent ad", word(third.getChildAt(0)));
        // No vertical id, so nothing fills and message 1101 is posted to the handler, hence
        // advance(0).
        AppUnionAdManager.showTencentNativeVerticalAd(activity, new FrameLayout(activity), handler);
        advance(0);
        assertEquals(List.of("msg:1101"), events);
    }

    @Test
    public void pauseHoldsTheRewardAndDestroyTakesAdsDown() throws Exception {
        serve(SWITCHES_ON, ids("tencent"));
        AppUnionAdManager.showVideoAd(activity, playListener());
        // While paused, 20 s pass with no completion; after resume, 15 s more complete the video,
        // so the play clock stops during the pause.
        AppUnionAdManager.pauseAdSdks();
        advance(20000);
        assertEquals(List.of("show"), events);
        AppUnionAdManager.resumeAdSdks();
        advance(15000);
        assertEquals(List.of("show", "complete"), events);

        // A null handler is accepted; destroyAdSdks then removes the ad from the container.
        AppUnionAdManager.showTencentNativeAd(activity, container, null);
        assertEquals(1, container.getChildCount());
        AppUnionAdManager.destroyAdSdks();
        assertEquals(0, container.getChildCount());
    }
}
