/*
 * Stand-in for the Pangolin ad SDK, which no registry here serves: no ad service behind it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shows once its listener is set, then ends by its countdown or by its skip control.
 */
public class TTSplashAd {

    static final int COUNTDOWN_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private final Runnable timeOver = () -> end(false);
    private AdInteractionListener listener;
    private boolean ended;

    TTSplashAd(Context context) {
        view = TTAdSdk.placeholder(context, "skip", () -> end(true));
    }

    public View getSplashView() {
        return view;
    }

    /**
     * This stub never calls onAdClicked, whereas the real splash reports clicks.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        handler.post(() -> listener.onAdShow(view, 0));
        handler.postDelayed(timeOver, COUNTDOWN_MS);
    }

    private void end(boolean skipped) {
        if (ended || listener == null) {
            return;
        }
        ended = true;
        handler.removeCallbacks(timeOver);
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
