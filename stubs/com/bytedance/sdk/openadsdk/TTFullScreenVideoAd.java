/*
 * Stand-in for the Pangolin ad SDK, which no registry here serves: no ad service behind it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galderel.stub.PlaceholderAd;

/**
 * Covers the activity until its close control is pressed.
 */
public class TTFullScreenVideoAd {

    /**
     * Ignores the scene arguments and shows a placeholder instead of a video.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesDesc) {
        View[] shown = new View[1];
        shown[0] = TTAdSdk.placeholder(activity, "close", () -> PlaceholderAd.remove(shown[0]));
        activity.addContentView(shown[0], new ViewGroup.LayoutParams(-1, -1));
    }
}
