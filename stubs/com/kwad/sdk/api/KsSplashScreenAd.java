/*
 * Stand-in for the Kuaishou ad SDK, which no registry here serves: no ad service behind it.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Its view starts showing at once and ends by its countdown or by its skip control.
 */
public class KsSplashScreenAd {

    static final int COUNTDOWN_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        boolean[] ended = new boolean[1];
        Runnable end = () -> {
            if (!ended[0]) {
                ended[0] = true;
                handler.removeCallbacksAndMessages(null);
                listener.onAdShowEnd();
            }
        };
        handler.post(listener::onAdShowStart);
        handler.postDelayed(end, COUNTDOWN_MS);
        return KsAdSDK.placeholder(context, "skip", end);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdShowStart();

        void onAdShowEnd();
    }
}
