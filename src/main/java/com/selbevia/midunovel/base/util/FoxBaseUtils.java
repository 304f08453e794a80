package com.selbevia.midunovel.base.util;

import android.app.Application;

public class FoxBaseUtils {

    /**
     * The running Application: nothing hands it in, so it is asked of the process's ActivityThread.
     */
    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
