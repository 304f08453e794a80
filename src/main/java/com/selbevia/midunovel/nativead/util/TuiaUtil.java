/*
 * Gives the display's shorter and longer side in pixels from the app's display metrics, whatever
 * the orientation. For example, 1080 × 2400 gives 1080 and 2400.
 */
package com.selbevia.midunovel.nativead.util;

import android.util.DisplayMetrics;

import com.selbevia.midunovel.base.util.FoxBaseUtils;

public class TuiaUtil {

    public static int getScreenShortSide() {
        DisplayMetrics metrics = FoxBaseUtils.getApp().getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenLongSide() {
        DisplayMetrics metrics = FoxBaseUtils.getApp().getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
