/*
 * Tells the host which network showed the splash, and when the splash step is over.
 */
package com.galderel.moduletencentad.listener;

import com.galderel.moduletencentad.AD_TYPE;

public interface AppAdSplashListener {

    void onFinish();

    void onAdShow(AD_TYPE adType);
}
