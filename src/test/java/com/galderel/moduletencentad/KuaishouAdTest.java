/*
 * Runs AppUnionAdManager's entry points with only Kuaishou ids served, so every slot goes to
 * Kuaishou. Each shown ad is recognised by its word, Kuaishou ad, either in the container or in
 * the overlay above the content. Timed callbacks are reached by moving the looper clock on.
 */
package com.galderel.moduletencentad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.SPManager;
import com.commonlib.util.DateUtils;
import com.commonlib.util.ScreenUtils;

import org.junit.Test;

import java.util.List;

/**
 * AppUnionAdManager's jobs when only Kuaishou has ids.
 */
public class KuaishouAdTest extends AdTestBase {

    @Test
    public void splashShowsThenFinishes() throws Exception {
        serve(SWITCHES_ON, ids("kuaishou"));
        // With delay 0, show is reported on the next looper turn and finish 5000 ms later.
        AppUnionAdManager.showSplashAd(activity, container, 0, appSplashListener());
        advance(0);
        assertEquals(List.of("show:KUAISHOU"), events);
        assertEquals("Kuaishou ad", word(container.getChildAt(0)));
        advance(5000);
        assertEquals(List.of("show:KUAISHOU", "finish"), events);
    }

    @Test
    public void tixianInterstitialIsShownAndCounted() throws Exception {
        serve(SWITCHES_ON, ids("kuaishou"));
        // A cap of 3 a day. One show stores a count of 1 under the current date followed by
        // INSERT_AD_COUNT.
        AppConfigManager.getInstance().getAppConfig().setAdunion_insert_ad_num(3);
        AppUnionAdManager.showTixianInsertAd(activity);
        assertEquals("Kuaishou ad", word(overlay()));
        assertEquals(1, SPManager.getInstance().getInt(DateUtils.getCurrentDate() + "INSERT_AD_COUNT", 0));
    }

    @Test
    public void rewardVideoCompletes() throws Exception {
        serve(SWITCHES_ON, ids("kuaishou"));
        AppUnionAdManager.showVideoAd(activity, playListener());
        assertEquals("Kuaishou ad", word(overlay()));
        // After 15 s the video reports completion, and its overlay is gone.
        advance(15000);
        assertEquals(List.of("show", "complete"), events);
        assertNull(overlay());
    }

    @Test
    public void nativeAdFillsItsContainerAt110dp() throws Exception {
        serve(SWITCHES_ON, ids("kuaishou"));
        AppUnionAdManager.showNativeHorizontalAd(activity, true, container);
        assertEquals("Kuaishou ad", word(container.getChildAt(0)));
        // The Kuaishou native ad sets the container's height to 110 dp.
        assertEquals(ScreenUtils.dp2px(activity, 110), container.getLayoutParams().height);
    }

    @Test
    public void missingAppIdFailsTheSplash() throws Exception {
        // A splash id without media_id: only finish is reported, and nothing is added to the
        // container.
        serve(SWITCHES_ON, "\"kuaishou\":{\"list\":{\"open_ad\":\"kuaishou-open\"}}");
        AppUnionAdManager.showSplashAd(activity, container, 0, appSplashListener());
        assertEquals(List.of("finish"), events);
        assertEquals(0, container.getChildCount());
    }
}
