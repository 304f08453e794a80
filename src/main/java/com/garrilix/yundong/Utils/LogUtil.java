/*
 * Thin wrappers over android.util.Log: log writes at info level and d at debug level.
 */
package com.garrilix.yundong.Utils;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
