/*
 * Reports whether the running Application's current configuration is portrait, read afresh on each
 * call.
 */
package com.selbevia.midunovel.base.util;

import android.content.res.Configuration;

public class FoxBaseScreenUtils {

    public static boolean isPortrait() {
        return FoxBaseUtils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
