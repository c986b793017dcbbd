/*
 * Stand-in for the Kuaishou ad SDK, which no registry here serves: no ad service behind it.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class KsAdSDK {

    private static String appId = "";

    public static void init(Context context, String appId) {
        KsAdSDK.appId = appId;
    }

    static String getAppId() {
        return appId;
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }

    /**
     * The placeholder every ad shows: a solid green box with the network's word and one control.
     */
    static FrameLayout placeholder(Context context, String control, Runnable onControl) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(0xFF2E7D32);
        ad.setMinimumHeight(200);
        TextView word = new TextView(context);
        word.setText("Kuaishou ad");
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
