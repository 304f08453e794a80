package com.garrilix.yundong.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {

    /**
     * Runs the task on the main thread after delayMillis ms.
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
