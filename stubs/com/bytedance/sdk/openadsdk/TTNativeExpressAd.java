/*
 * Stand-in for the Pangolin ad SDK, which no registry here serves: no ad service behind it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.galderel.stub.PlaceholderAd;

/**
 * Renders at once; its close control selects dislike; destroy takes its view down.
 */
public class TTNativeExpressAd {

    private final AdSlot adSlot;
    private final View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
        view = TTAdSdk.placeholder(context, "close", () -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "close", false);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * This stub never calls onAdShow or onAdClicked on this listener.
     */
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored; where the real SDK shows a dislike dialog, the close control here
     * calls onSelected directly.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void render() {
        if (destroyed) {
            listener.onRenderFail(view, "ad destroyed", 40001);
        } else {
            listener.onRenderSuccess(view, adSlot.expressWidth, adSlot.expressHeight);
        }
    }

    public void destroy() {
        destroyed = true;
        PlaceholderAd.remove(view);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
