/*
 * Shared fixture for the ad tests. Before each test it resets the static ad configuration, so no
 * test sees ids or switches from another. Every test gets its own AppServer over a temp data file
 * that starts as an empty object; serve rewrites that file and runs requestAdIds. The helpers
 * drive the main looper, read the word a shown ad displays and press its controls. The listener
 * factories append each callback to events as a string in call order, so a test can compare a
 * whole sequence at once.
 */
package com.galderel.moduletencentad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.commonlib.config.AdConstant;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.manager.AppConfigManager;
import com.galderel.moduletencentad.listener.AppAdSplashListener;
import com.galderel.moduletencentad.listener.NativeLoadListener;
import com.galderel.moduletencentad.listener.OnAdPlayListener;
import com.galderel.moduletencentad.listener.PangolinNativeLoadListener;
import com.galderel.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the host app: a fresh ad state, the app-server stand-in, and an activity with a container.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {

    /**
     * Turns every ad switch on. In the tests only the value 1 turns a switch on. It is a JSON
     * member, not an object, so it can be passed to serve.
     */
    static final String SWITCHES_ON = "\"switch\":{\"list\":{\"good_ad\":1,\"open_ad\":1,\"point_ad\":1,\"point_double_ad\":1,"
            + "\"search_ad\":1,\"search_good_ad\":1,\"tixian_insert_ad\":1,\"my_center_insert_ad\":1,\"index_insert_ad\":1}}";

    protected AppServer server;
    /**
     * Temp file the server reads. Tests overwrite it, and later requests get the new content.
     */
    protected Path data;
    protected Activity activity;
    protected FrameLayout container;
    /** What the listeners under test reported, in order. */
    protected final List<String> events = new ArrayList<>();

    @Before
    public void setUpHostApp() throws Exception {
        // Resets every static field of AdConstant's nested classes: String fields to empty and all
        // others to false. Any such field that is neither a String nor a boolean would make set
        // throw.
        for (Class<?> group : AdConstant.class.getDeclaredClasses()) {
            for (Field field : group.getDeclaredFields()) {
                field.set(null, field.getType() == String.class ? "" : (Object) false);
            }
        }
        // VIP off, because VIP turns every switch off. A new AppConfigEntity brings back an
        // insert-ad cap of 0, under which no interstitial shows.
        AppConfigManager.getInstance().setVip(false);
        AppConfigManager.getInstance().setAppConfig(new AppConfigEntity());
        // Lets the SDKs initialise again even with an app id they saw before, as
        // initSdksLetsTheSameAppIdInitialiseAgain checks; without it, init state would carry over
        // from the previous test.
        AppUnionAdManager.initSdks();
        data = Files.createTempFile("ad-data", ".json");
        // An empty object, so any request made before serve finds no ids.
        Files.writeString(data, "{}");
        server = new AppServer(data);
        AdRequestManager.setBaseUrl(server.getBaseUrl());
        // The container becomes the content view, so it is child 0 of android.R.id.content, and
        // overlay treats any later child as a full-screen ad.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void stopServer() {
        // Runs even when the test failed, so each test's server is stopped.
        server.stop();
    }

    /** The ids of one network, named after it: media id "tencent-app", splash "tencent-open", ... */
    static String ids(String network) {
        // For example, ids("kuaishou") gives media_id kuaishou-app, video_ad kuaishou-video and
        // native_horizontal_ad kuaishou-h. The result is a JSON member, meant to be joined with
        // others.
        return "\"" + network + "\":{\"media_id\":\"" + network + "-app\",\"list\":{\"open_ad\":\"" + network + "-open\","
                + "\"video_ad\":\"" + network + "-video\",\"native_horizontal_ad\":\"" + network + "-h\","
                + "\"native_vertical_ad\":\"" + network + "-v\",\"insert_screen_ad\":\"" + network + "-insert\"}}";
    }

    /** Serves these parts of the data file, then runs requestAdIds as the app does and waits for it. */
    protected void serve(String... parts) throws Exception {
        // Joins the members with commas inside braces; for example, serve(SWITCHES_ON,
        // ids("tencent")) writes an object with a switch key and a tencent key.
        Files.writeString(data, "{" + String.join(",", parts) + "}");
        // A one-element array, because the lambda can only capture effectively final locals.
        boolean[] done = new boolean[1];
        AppUnionAdManager.requestAdIds(activity, () -> done[0] = true);
        // Waits only for the callback, which AppUnionAdManagerTest shows fires once even when not
        // every part is served.
        await(() -> done[0]);
    }

    /** Runs the main looper until the condition holds, answers from the server included. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall time, not looper time; a condition that never holds fails the test
        // with timed out.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs only tasks already due and leaves the clock where it is; the 5 ms sleep
            // gives server threads time to post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    static void advance(long ms) {
        // Moves the main looper's clock on by ms and runs every task that falls due; this is how
        // the tests reach timed splash and reward callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The word a placeholder ad shows, or null when the view is none. */
    static String word(View ad) {
        // The ads in these tests are ViewGroups whose child 0 is a TextView with the network's
        // word, such as Pangolin ad. A null or plain View gives null; any other layout would throw
        // ClassCastException.
        return ad instanceof ViewGroup ? ((TextView) ((ViewGroup) ad).getChildAt(0)).getText().toString() : null;
    }

    /** Presses the ad's close or skip control. */
    static void pressControl(View ad) {
        ((ViewGroup) ad).getChildAt(1).performClick();
    }

    /** The full-screen ad shown over the activity's content, if any. */
    protected View overlay() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The container is the first child, so a second child means an overlay; the last child is
        // the newest one.
        return content.getChildCount() > 1 ? content.getChildAt(content.getChildCount() - 1) : null;
    }

    /**
     * Each factory returns a new listener that appends to the shared events list, so a test can
     * use several listeners and read one combined order.
     */
    protected OnAdPlayListener playListener() {
        return new OnAdPlayListener() {
            public void onShow() {
                events.add("show");
            }

            public void onComplete() {
                events.add("complete");
            }

            public void onError(String msg) {
                events.add("error:" + msg);
            }
        };
    }

    protected AppAdSplashListener appSplashListener() {
        return new AppAdSplashListener() {
            public void onFinish() {
                events.add("finish");
            }

            public void onAdShow(AD_TYPE adType) {
                events.add("show:" + adType);
            }
        };
    }

    protected NativeLoadListener nativeListener() {
        return new NativeLoadListener() {
            public void onSuccess() {
                events.add("success");
            }

            public void onFailed() {
                events.add("failed");
            }
        };
    }

    protected PangolinNativeLoadListener pangolinNativeListener() {
        return new PangolinNativeLoadListener() {
            public void onLoaded(UniAdWraper uniAdWraper) {
                // Records the word on the Pangolin express view, e.g. loaded:Pangolin ad.
                events.add("loaded:" + word(uniAdWraper.getExpressAd().getExpressAdView()));
            }

            public void onRefresh(int delayMs) {
                // Records the delay as a number, e.g. refresh:500.
                events.add("refresh:" + delayMs);
            }

            public void onFailed() {
                events.add("failed");
            }
        };
    }
}
