/*
 * Stand-in for the Tencent ad SDK, which no registry here serves: no ad service behind it.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows in its container, then is dismissed by its countdown or by its skip control.
 */
public class SplashAD {

    static final int COUNTDOWN_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdError error = GDTAdSdk.check(posId);
        if (error != null) {
            listener.onNoAD(error);
            return;
        }
        container.removeAllViews();
        container.addView(GDTAdSdk.placeholder(new FrameLayout(activity), "skip", this::dismiss));
        handler.post(listener::onADPresent);
        handler.postDelayed(this::dismiss, COUNTDOWN_MS);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            handler.removeCallbacksAndMessages(null);
            listener.onADDismissed();
        }
    }

    /**
     * The real SDK's splash listener also declares click, tick, exposure and loaded callbacks,
     * which this stub leaves out and never calls.
     */
    public interface SplashADListener {
        void onADPresent();

        void onADDismissed();

        void onNoAD(AdError error);
    }
}
