/*
 * Stand-in for the Kuaishou ad SDK, which no registry here serves: no ad service behind it.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galderel.stub.PlaceholderAd;

/**
 * Covers the activity until its close control is pressed.
 */
public class KsInterstitialAd {

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity) {
        View[] shown = new View[1];
        shown[0] = KsAdSDK.placeholder(activity, "close", () -> {
            PlaceholderAd.remove(shown[0]);
            listener.onPageDismiss();
        });
        activity.addContentView(shown[0], new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onPageDismiss();
    }
}
