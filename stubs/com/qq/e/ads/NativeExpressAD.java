/*
 * Stand-in for the Tencent ad SDK, which no registry here serves: no ad service behind it.
 */
package com.qq.e.ads;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Loads one express ad view for a position.
 */
public class NativeExpressAD {

    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignores count and answers at once with one view; the real loader fetches up to count ads
     * asynchronously.
     */
    public void loadAD(int count) {
        AdError error = GDTAdSdk.check(posId);
        if (error != null) {
            listener.onNoAD(error);
        } else {
            listener.onADLoaded(Collections.singletonList(new NativeExpressADView(context, listener)));
        }
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> adViews);

        void onRenderSuccess(NativeExpressADView adView);

        void onRenderFail(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onNoAD(AdError error);
    }
}
