/*
 * Stand-in for the Kuaishou ad SDK, which no registry here serves: no ad service behind it.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galderel.stub.PlaceholderAd;

/**
 * Plays over the activity: played to its end it verifies the reward and dismisses; closed early
 * by its control, it dismisses with no reward.
 */
public class KsRewardVideoAd {

    static final int PLAY_MS = 15000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private View view;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        view = KsAdSDK.placeholder(activity, "close", this::dismiss);
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onVideoPlayStart();
        // A fixed timer replaces the real video, so the reward always comes unless the close
        // control is pressed first.
        handler.postDelayed(() -> {
            listener.onRewardVerify();
            dismiss();
        }, PLAY_MS);
    }

    private void dismiss() {
        if (PlaceholderAd.remove(view)) {
            handler.removeCallbacksAndMessages(null);
            listener.onPageDismiss();
        }
    }

    public interface RewardAdInteractionListener {
        void onVideoPlayStart();

        void onRewardVerify();

        void onPageDismiss();
    }
}
