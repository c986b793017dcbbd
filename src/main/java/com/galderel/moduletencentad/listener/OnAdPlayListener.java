/*
 * Reward video callbacks; in the tests onComplete marks the reward and onError carries the reason
 * text.
 */
package com.galderel.moduletencentad.listener;

public interface OnAdPlayListener {

    void onShow();

    void onComplete();

    void onError(String msg);
}
