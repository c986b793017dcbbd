/*
 * Stand-in for the Kuaishou ad SDK, which no registry here serves: no ad service behind it.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/**
 * A feed ad whose close control reports a dislike.
 */
public class KsFeedAd {

    private AdInteractionListener listener;

    public View getFeedView(Context context) {
        return KsAdSDK.placeholder(context, "close", () -> {
            if (listener != null) {
                listener.onDislikeClicked();
            }
        });
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onDislikeClicked();
    }
}
