/*
 * Stand-in for the Tencent ad SDK, which no registry here serves: no ad service behind it.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galderel.stub.PlaceholderAd;

/**
 * Covers the activity once shown, until its close control is pressed or it is destroyed.
 */
public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private FrameLayout view;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = GDTAdSdk.check(posId);
        if (error != null) {
            listener.onNoAD(error);
        } else {
            listener.onADReceive();
        }
    }

    public void show() {
        view = GDTAdSdk.placeholder(new FrameLayout(activity), "close", () -> {
            destroy();
            listener.onADClosed();
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onADExposure();
    }

    public void destroy() {
        PlaceholderAd.remove(view);
    }

    /**
     * The real SDK's interstitial listener declares more callbacks, such as opened and clicked,
     * which this stub leaves out and never calls.
     */
    public interface UnifiedInterstitialADListener {
        void onADReceive();

        void onADExposure();

        void onADClosed();

        void onNoAD(AdError error);
    }
}
