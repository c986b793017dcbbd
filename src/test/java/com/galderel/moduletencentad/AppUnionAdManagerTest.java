/*
 * Checks how AppUnionAdManager turns server answers into static AdConstant values, caches them for
 * a start without network, and picks a network for each ad slot. Each test starts from
 * AdTestBase's reset state, so every value it asserts comes from its own serve calls. The server's
 * request log shows which calls reach the network and how often.
 */
package com.galderel.moduletencentad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.commonlib.config.AdConstant;
import com.commonlib.entity.TencentAdIdEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.util.DataCacheUtils;

import org.junit.Test;

import java.nio.file.Files;
import java.util.List;

/**
 * AppUnionAdManager's configuration jobs: ids, switches, show types and network selection.
 */
public class AppUnionAdManagerTest extends AdTestBase {

    private long showTypeRequests() {
        // Counts only requests whose path starts with /ad/show_type.
        return server.getRequests().stream().filter(r -> r.startsWith("/ad/show_type")).count();
    }

    @Test
    public void requestAdIdsAppliesIdsSwitchesAndCacheThenReportsOnce() throws Exception {
        // A counter rather than a flag, so a second report would show as 2.
        int[] results = new int[1];
        Files.writeString(data, "{" + SWITCHES_ON + "," + ids("tencent") + "," + ids("pangolin") + "," + ids("kuaishou") + "}");
        AppUnionAdManager.requestAdIds(activity, () -> results[0]++);
        await(() -> results[0] == 1);
        // requestAdIds makes exactly four requests to the server.
        assertEquals(4, server.getRequests().size());
        // Each network's ids land in its own AdConstant group: media_id becomes appId, and
        // insert_screen_ad becomes insertScreenId.
        assertEquals("tencent-app", AdConstant.TencentAd.appId);
        assertEquals("pangolin-insert", AdConstant.PangolinAd.insertScreenId);
        assertEquals("kuaishou-video", AdConstant.KuaishouAd.rewardVideoId);
        assertTrue(AdConstant.UnionAdConfig.indexInsertAdEnabled);
        // The answers are also cached, which is what loadCachedAds reads later.
        assertNotNull(DataCacheUtils.readList(activity, TencentAdIdEntity.class));
        // Extra looper time, to show that no late second report arrives.
        advance(100);
        assertEquals(1, results[0]);
    }

    @Test
    public void requestAdIdsReportsWhenAnEndpointFailsOrTheSwitchListIsNull() throws Exception {
        // An empty switch object and no Kuaishou entry still end in the callback. The Tencent ids
        // are applied, and everything else keeps its reset value.
        serve("\"switch\":{}", ids("tencent"));
        assertEquals("tencent-open", AdConstant.TencentAd.splashId);
        assertEquals("", AdConstant.KuaishouAd.appId);
        assertFalse(AdConstant.UnionAdConfig.openAdEnabled);
    }

    @Test
    public void loadCachedAdsAppliesTheLastAnswersWithoutNetwork() throws Exception {
        // Fills the cache, then resets the static state as a fresh app start would; the server is
        // stopped, so no request could be answered anyway.
        serve(SWITCHES_ON, ids("pangolin"), ids("kuaishou"));
        server.stop();
        setUpHostApp();
        AppUnionAdManager.loadCachedAds(activity);
        // No request was made, so the values come from the cache alone.
        assertTrue(server.getRequests().isEmpty());
        assertEquals("pangolin-h", AdConstant.PangolinAd.nativeHorizontalId);
        assertEquals("kuaishou-app", AdConstant.KuaishouAd.appId);
        assertTrue(AdConstant.UnionAdConfig.tixianInsertAdEnabled);
    }

    @Test
    public void onlyOneTurnsASwitchOnAndVipTurnsAllOff() throws Exception {
        // open_ad 1 turns its switch on; good_ad 2 leaves its switch off.
        serve("\"switch\":{\"list\":{\"open_ad\":1,\"good_ad\":2}}");
        assertTrue(AdConstant.UnionAdConfig.openAdEnabled);
        assertFalse(AdConstant.UnionAdConfig.goodAdEnabled);
        // With VIP set, applying the cache again turns every switch off.
        AppConfigManager.getInstance().setVip(true);
        AppUnionAdManager.loadCachedAds(activity);
        assertFalse(AdConstant.UnionAdConfig.openAdEnabled);
    }

    @Test
    public void adsAreDisabledOnlyWithNoAppIdAtAll() throws Exception {
        // With no app id at all, it is false. One Kuaishou app id makes it true for the argument
        // true, but it stays false for false.
        assertFalse(AppUnionAdManager.isAdEnabled(true));
        serve(ids("kuaishou"));
        assertTrue(AppUnionAdManager.isAdEnabled(true));
        assertFalse(AppUnionAdManager.isAdEnabled(false));
    }

    @Test
    public void selectionFollowsTheOnlyIdThenTheServerTypeThenTheFixedOrder() throws Exception {
        // With no ids the slot gets NONE; with only Kuaishou ids it gets Kuaishou, without asking
        // the server.
        assertEquals(AD_TYPE.NONE, AppUnionAdManager.getNativeHorizontalAdType(activity));
        serve(ids("kuaishou"));
        assertEquals(AD_TYPE.KUAISHOU, AppUnionAdManager.getNativeVerticalAdType(activity));

        // With several ids the call asks the server, whose answer decides the later calls.
        serve(ids("tencent"), ids("pangolin"), ids("kuaishou"),
                "\"show_types\":{\"native_horizontal_ad\":2,\"native_vertical_ad\":3}");
        // Polled with await because the first call starts a show-type request and returns before
        // the answer arrives. Here type 2 gives Pangolin and 3 gives Kuaishou.
        await(() -> AppUnionAdManager.getNativeHorizontalAdType(activity) == AD_TYPE.PANGOLIN);
        await(() -> AppUnionAdManager.getNativeVerticalAdType(activity) == AD_TYPE.KUAISHOU);
        // Rewriting the file changes what later calls get back: horizontal type 1 gives Tencent,
        // and vertical type 0 falls back to the fixed order.
        Files.writeString(data, "{\"show_types\":{\"native_horizontal_ad\":1,\"native_vertical_ad\":0}}");
        await(() -> AppUnionAdManager.getNativeHorizontalAdType(activity) == AD_TYPE.TENCENT);
        // No server type: the first of Tencent, Pangolin, Kuaishou that has an id.
        await(() -> AppUnionAdManager.getNativeVerticalAdType(activity) == AD_TYPE.TENCENT);
    }

    @Test
    public void showTypesAreFetchedOnceAndOnlyOnceAnAppIdIsSet() throws Exception {
        // With no app id the fetch sends nothing, even after the looper runs.
        AppUnionAdManager.fetchAdShowTypes(activity);
        advance(100);
        assertEquals(0, showTypeRequests());

        serve(SWITCHES_ON, ids("tencent"), ids("pangolin"), "\"show_types\":{\"open_ad\":2}");
        AppUnionAdManager.fetchAdShowTypes(activity);
        AppUnionAdManager.fetchAdShowTypes(activity);
        // Two fetch calls give five show_type requests in all, so the second call adds none.
        await(() -> showTypeRequests() == 5);
        // The splash type is kept for the next start: the splash now comes from Pangolin.
        await(() -> {
            events.clear();
            AppUnionAdManager.showSplashAd(activity, container, 0, appSplashListener());
            advance(0);
            return events.equals(List.of("show:PANGOLIN"));
        });
    }
}
