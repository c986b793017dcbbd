/*
 * Pangolin native callbacks: a loaded ad, a refresh with a delay in milliseconds, or failure.
 */
package com.galderel.moduletencentad.listener;

import com.galderel.moduletencentad.UniAdWraper;

public interface PangolinNativeLoadListener {

    void onLoaded(UniAdWraper uniAdWraper);

    void onRefresh(int delayMs);

    void onFailed();
}
