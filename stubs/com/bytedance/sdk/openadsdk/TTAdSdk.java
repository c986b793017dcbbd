/*
 * Stand-in for the Pangolin ad SDK, which no registry here serves: no ad service behind it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTAdSdk {

    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig ttAdConfig) {
        config = ttAdConfig;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    static String appId() {
        return config == null ? "" : config.appId;
    }

    /**
     * The placeholder every ad shows: a solid orange box with the network's word and one control.
     */
    static FrameLayout placeholder(Context context, String control, Runnable onControl) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(0xFFE65100);
        ad.setMinimumHeight(200);
        TextView word = new TextView(context);
        word.setText("Pangolin ad");
        word.setTextColor(Color.WHITE);
        ad.addView(word, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView button = new TextView(context);
        button.setText(control);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFF212121);
        button.setOnClickListener(v -> onControl.run());
        ad.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return ad;
    }
}
