/*
 * Holds one loaded native ad from either of two SDKs. Each constructor sets only its own field, so
 * the getter for the other network returns null.
 */
package com.galderel.moduletencentad;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;

/**
 * One loaded native ad, of Pangolin or of Kuaishou.
 */
public class UniAdWraper {

    private TTNativeExpressAd expressAd;
    private KsFeedAd feedAd;

    public UniAdWraper(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    public UniAdWraper(KsFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    public TTNativeExpressAd getExpressAd() {
        return expressAd;
    }

    public KsFeedAd getFeedAd() {
        return feedAd;
    }
}
