/*
 * Each call reads a fresh copy of the sticky battery broadcast, from which isCharging,
 * getBatteryLevel and getMaxBatteryLevel each take single extras.
 */
package com.garrilix.yundong.battery.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The phone's battery, read from the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public class BatteryUtils {

    private static Intent battery(Context context) {
        // A null receiver registers nothing and only returns the last sticky intent, which can be
        // null; an empty Intent then makes every extra fall back to its default.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? new Intent() : battery;
    }

    public static boolean isCharging(Context context) {
        Intent battery = battery(context);
        // Charging when the status says so or when any power source is plugged, so a full,
        // plugged-in battery also counts.
        return battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING
                || battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    public static int getBatteryLevel(Context context) {
        return battery(context).getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    }

    public static int getMaxBatteryLevel(Context context) {
        // The level is relative to this scale, e.g. level 45 of scale 100 is 45%.
        return battery(context).getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }
}
