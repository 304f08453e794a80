/*
 * Debounces clicks with one shared static timestamp and reads feature switches from
 * HomeMainModel.appConfig, whose defaults are all true until they are replaced.
 */
package com.garrilix.yundong.Utils;

import android.os.SystemClock;

import com.garrilix.yundong.home.model.HomeMainModel;

public class CommonUtils {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * False for a click that comes less than MIN_CLICK_INTERVAL ms after the last one let through.
     */
    public static boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: a pass at 1000 ms sets lastClickTime; a click at 1300 gives 300 < 500 and is
        // refused without moving the timestamp, so a click at 1500 passes.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean canJump() {
        return HomeMainModel.appConfig.isCan_jump();
    }

    public static boolean canShowTips() {
        return HomeMainModel.appConfig.isShow_tips();
    }

    public static boolean isFloatAdEnabled() {
        return HomeMainModel.appConfig.isFloat_ad();
    }
}
