/*
 * Launches WeChat from the application context, so callers need no activity.
 */
package com.garrilix.yundong.Utils;

import android.content.Intent;

import com.garrilix.yundong.App;

public class MiniProgramUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Opens WeChat through its launch intent when it is installed.
     */
    public static void open() {
        // Null when the package isn't installed or has no launcher entry, and then nothing
        // happens.
        Intent intent = App.getInstance().getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent != null) {
            // Needed because the start comes from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance().startActivity(intent);
        }
    }
}
