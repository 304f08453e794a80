/*
 * The one shared logger from jLog writes every message under the fixed tag FoxBaseLogger, at
 * verbose, debug or error level.
 */
package com.selbevia.midunovel.base.util;

import android.util.Log;

public class FoxBaseLogger {

    public static final String TAG = "FoxBaseLogger";

    private static final FoxBaseLogger LOGGER = new FoxBaseLogger();

    public static FoxBaseLogger jLog() {
        return LOGGER;
    }

    public void v(String msg) {
        Log.v(TAG, msg);
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }
}
