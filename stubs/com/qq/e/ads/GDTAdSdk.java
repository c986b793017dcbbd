/*
 * Stand-in for the Tencent ad SDK, which no registry here serves: no ad service behind it.
 */
package com.qq.e.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GDTAdSdk {

    private static String appId = "";

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /**
     * Why no ad can be served for this position, or null when one can.
     */
    static AdError check(String posId) {
        if (TextUtils.isEmpty(appId)) {
            return new AdError(2001, "sdk not initialised");
        }
        return TextUtils.isEmpty(posId) ? new AdError(4001, "pos id is empty") : null;
    }

    /**
     * Makes the ad a solid blue box with the network's word and one control.
     */
    static <T extends FrameLayout> T placeholder(T ad, String control, Runnable onControl) {
        Context context = ad.getContext();
        ad.setBackgroundColor(0xFF1565C0);
        ad.setMinimumHeight(200);
        TextView word = new TextView(context);
        word.setText("Tencent ad");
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
