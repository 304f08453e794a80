package com.garrilix.yundong.stub;

import android.app.Activity;

/**
 * Stand-in for the reward-video ad, whose SDK is not part of this project: it loads at once (the
 * timeout never runs out), shows nothing and reports the end of play on the activity's thread.
 */
public class RewardVideoAd {

    public interface PlayListener {
        void onPlayEnd();
    }

    public static void show(Activity activity, int loadTimeoutMs, PlayListener listener) {
        activity.runOnUiThread(listener::onPlayEnd);
    }
}
