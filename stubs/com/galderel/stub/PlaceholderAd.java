/*
 * Shared by the ad SDK stand-ins: the plain placeholder that stands for an ad's creative.
 */
package com.galderel.stub;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PlaceholderAd {

    /**
     * Makes the ad a solid box of the network's colour with its word in white, and one dark
     * control (close or skip) at its top end.
     */
    public static <T extends FrameLayout> T fill(T ad, int colour, String word, String control, Runnable onControl) {
        ad.setBackgroundColor(colour);
        ad.setMinimumHeight(200);
        TextView label = new TextView(ad.getContext());
        label.setText(word);
        label.setTextColor(Color.WHITE);
        ad.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView button = new TextView(ad.getContext());
        button.setText(control);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFF212121);
        button.setOnClickListener(v -> onControl.run());
        ad.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return ad;
    }

    /**
     * Takes the ad off the screen; false when it was not on it.
     */
    public static boolean remove(View ad) {
        if (ad == null || ad.getParent() == null) {
            return false;
        }
        ((ViewGroup) ad.getParent()).removeView(ad);
        return true;
    }
}
