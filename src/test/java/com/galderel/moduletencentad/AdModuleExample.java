/*
 * Runs the ad module end to end under Robolectric and prints each result instead of asserting.
 * AppServer serves a fixed JSON file, and AdRequestManager must point at it before any request.
 * requestAdIds has to finish before ads are shown, so the test polls the main looper until its
 * callback sets ready. Each later step is followed by waitFor, so HTTP answers and timed ad
 * callbacks are handled before the next step starts.
 */
package com.galderel.moduletencentad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galderel.moduletencentad.listener.AppAdSplashListener;
import com.galderel.moduletencentad.listener.OnAdPlayListener;
import com.galderel.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.time.Duration;

/**
 * The host app's part: it starts the app-server stand-in, fetches the ad config, then shows a
 * splash, a reward video and a native ad, printing what each reports.
 * Run: mvn -B test -Dtest=AdModuleExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdModuleExample {

    /**
     * Set by requestAdIds' callback; the polling loop stops once it is true.
     */
    private boolean ready;

    @Test
    public void run() throws Exception {
        AppServer server = new AppServer(Path.of("src/test/resources/ad-data.json"));
        // Sends every later ad-module request to the local server, so it has to come before
        // requestAdIds.
        AdRequestManager.setBaseUrl(server.getBaseUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        AppUnionAdManager.requestAdIds(activity, () -> ready = true);
        // At most 50 rounds of a 200 ms sleep plus looper idling, about 10 s of wall time; if the
        // ids never arrive, the example goes on and prints ready as false.
        for (int i = 0; i < 50 && !ready; i++) {
            waitFor(0);
        }
        // isAdEnabled(true) is true once any network has an app id, as AppUnionAdManagerTest
        // checks.
        System.out.println("ids ready: " + ready + ", ads enabled: " + AppUnionAdManager.isAdEnabled(true));
        AppUnionAdManager.fetchAdShowTypes(activity);
        // Five seconds of looper time so the show-type answers are handled before the splash is
        // requested.
        waitFor(5);

        AppUnionAdManager.showSplashAd(activity, container, 0, new AppAdSplashListener() {
            public void onFinish() {
                System.out.println("splash: finished");
            }

            public void onAdShow(AD_TYPE adType) {
                System.out.println("splash: shown by " + adType);
            }
        });
        // Six seconds covers the splash's timed finish, which the network tests see 5000 ms after
        // it shows.
        waitFor(6);

        AppUnionAdManager.showVideoAd(activity, new OnAdPlayListener() {
            public void onShow() {
                System.out.println("reward video: shown");
            }

            public void onComplete() {
                System.out.println("reward video: reward earned");
            }

            public void onError(String msg) {
                System.out.println("reward video: failed, " + msg);
            }
        });
        // Sixteen seconds passes the 15 s after which the tests' reward videos report completion.
        waitFor(16);

        AppUnionAdManager.showNativeHorizontalAd(activity, true, container);
        // The native ad is added at once as the container's first child; null means none was
        // shown, and child 0 of the ad is the TextView with its word.
        FrameLayout ad = (FrameLayout) container.getChildAt(0);
        System.out.println("native ad: " + (ad == null ? "none" : ((TextView) ad.getChildAt(0)).getText()));
        server.stop();
    }

    /** Lets answers arrive and the main looper's clock run on by this many seconds. */
    private static void waitFor(int seconds) throws InterruptedException {
        // The real sleep gives the server time to answer; idleFor then runs posted tasks and moves
        // the looper clock on.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
