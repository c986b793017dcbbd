/*
 * Callbacks for the three possible ends of one splash ad showing.
 */
package com.galderel.moduletencentad.listener;

public interface AdSplashAdListener {

    void onAdDismissed();

    void onAdPresent();

    void onAdFailed();
}
