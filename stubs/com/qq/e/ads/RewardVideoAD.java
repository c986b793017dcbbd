/*
 * Stand-in for the Tencent ad SDK, which no registry here serves: no ad service behind it.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galderel.stub.PlaceholderAd;

/**
 * Plays over the activity: played to its end it rewards and closes; closed early by its control,
 * it closes with no reward. Playback can be paused and resumed.
 */
public class RewardVideoAD {

    static final int PLAY_MS = 15000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable played = this::played;
    private final String posId;
    private final RewardVideoADListener listener;
    private FrameLayout view;
    private long endAt;
    private long remaining = -1;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Answers at once with no network request; the real loader fetches the ad asynchronously.
     */
    public void loadAD() {
        AdError error = GDTAdSdk.check(posId);
        if (error != null) {
            listener.onError(error);
        } else {
            listener.onADLoad();
        }
    }

    public void showAD(Activity activity) {
        view = GDTAdSdk.placeholder(new FrameLayout(activity), "close", this::close);
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onADShow();
        // A fixed timer replaces the real video.
        play(PLAY_MS);
    }

    public void pause() {
        if (view != null && remaining < 0) {
            handler.removeCallbacks(played);
            remaining = endAt - SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (view != null && remaining >= 0) {
            play(remaining);
            remaining = -1;
        }
    }

    private void play(long ms) {
        endAt = SystemClock.uptimeMillis() + ms;
        handler.postDelayed(played, ms);
    }

    private void played() {
        listener.onVideoComplete();
        listener.onReward();
        close();
    }

    private void close() {
        handler.removeCallbacks(played);
        PlaceholderAd.remove(view);
        view = null;
        listener.onADClose();
    }

    public interface RewardVideoADListener {
        void onADLoad();

        void onADShow();

        void onVideoComplete();

        void onReward();

        void onADClose();

        void onError(AdError error);
    }
}
