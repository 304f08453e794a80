/*
 * Shows a short toast through the application context, so callers need no Context.
 */
package com.garrilix.yundong.Utils;

import android.widget.Toast;

import com.garrilix.yundong.App;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
