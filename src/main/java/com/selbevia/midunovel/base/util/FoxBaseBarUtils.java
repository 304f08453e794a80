/*
 * Reads the status bar height in pixels from the system resources, so no Context is needed.
 */
package com.selbevia.midunovel.base.util;

import android.content.res.Resources;

public class FoxBaseBarUtils {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }
}
