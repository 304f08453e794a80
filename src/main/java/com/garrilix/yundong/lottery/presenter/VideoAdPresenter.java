/*
 * One shared presenter stores the current task's flag, id and extra, starts the reward video with
 * itself as play listener, and passes the stored values to the callback when play ends. Call
 * setTaskInfo and setCallback before showVideo, since onPlayEnd reads whatever was set last.
 */
package com.garrilix.yundong.lottery.presenter;

import android.app.Activity;

import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.stub.RewardVideoAd;

/**
 * Plays the reward video for a task and, when a callback is set, tells it the end of play.
 */
public class VideoAdPresenter implements RewardVideoAd.PlayListener {

    private static final String TAG = "VideoAdPresenter";
    private static VideoAdPresenter instance;

    public interface Callback {
        void onVideoEnd(int flag, String taskId, String extra);
    }

    private int flag;
    private String taskId;
    private String extra;
    private Callback callback;

    /**
     * The activity is not used; the first call creates the instance and later calls return it.
     */
    public static VideoAdPresenter getInstance(Activity activity) {
        if (instance == null) {
            instance = new VideoAdPresenter();
        }
        return instance;
    }

    public void setTaskInfo(int flag, String taskId, String extra) {
        this.flag = flag;
        this.taskId = taskId;
        this.extra = extra;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void showVideo(int loadTimeoutMs, Activity activity) {
        RewardVideoAd.show(activity, loadTimeoutMs, this);
    }

    @Override
    public void onPlayEnd() {
        LogUtil.d(TAG, "video end flag = " + flag + " taskId = " + taskId);
        // Without a callback, the end of play is only logged.
        if (callback != null) {
            callback.onVideoEnd(flag, taskId, extra);
        }
    }
}
