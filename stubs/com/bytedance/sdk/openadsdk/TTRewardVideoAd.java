/*
 * Stand-in for the Pangolin ad SDK, which no registry here serves: no ad service behind it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galderel.stub.PlaceholderAd;

/**
 * Plays over the activity: once played it verifies the reward and closes; closed early by its
 * control, it closes with no reward.
 */
public class TTRewardVideoAd {

    static final int PLAY_MS = 15000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private View view;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        view = TTAdSdk.placeholder(activity, "close", this::close);
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
        // A fixed timer replaces the real video; this stub never calls onVideoError,
        // onAdVideoBarClick, onSkippedVideo or onRewardArrived.
        handler.postDelayed(this::played, PLAY_MS);
    }

    private void played() {
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "reward", 0, "");
        close();
    }

    private void close() {
        if (PlaceholderAd.remove(view)) {
            handler.removeCallbacksAndMessages(null);
            listener.onAdClose();
        }
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
