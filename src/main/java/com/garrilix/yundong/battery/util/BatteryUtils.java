package com.garrilix.yundong.battery.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The phone's battery, read from the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public class BatteryUtils {

    private static int read(Context context, String extra, int def) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? def : battery.getIntExtra(extra, def);
    }

    public static boolean isCharging(Context context) {
        return read(context, BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING
                || read(context, BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    public static int getBatteryLevel(Context context) {
        return read(context, BatteryManager.EXTRA_LEVEL, 0);
    }

    public static int getMaxBatteryLevel(Context context) {
        return read(context, BatteryManager.EXTRA_SCALE, 100);
    }
}
