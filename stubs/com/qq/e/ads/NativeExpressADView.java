/*
 * Stand-in for the Tencent ad SDK, which no registry here serves: no ad service behind it.
 */
package com.qq.e.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.galderel.stub.PlaceholderAd;

/**
 * Renders at once; its close control closes it; destroy takes it down.
 */
public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        GDTAdSdk.placeholder(this, "close", () -> listener.onADClosed(this));
    }

    public void render() {
        if (destroyed) {
            listener.onRenderFail(this);
        } else {
            listener.onRenderSuccess(this);
        }
    }

    public void destroy() {
        destroyed = true;
        PlaceholderAd.remove(this);
    }
}
