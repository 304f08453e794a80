package com.garrilix.yundong.Utils;

import android.content.Context;

/**
 * Counts the user's actions: no analytics service is named, so each event is logged.
 */
public class StatisticsUtils {

    private static final StatisticsUtils INSTANCE = new StatisticsUtils();

    public static StatisticsUtils getInstance() {
        return INSTANCE;
    }

    public void onEvent(Context context, String eventId) {
        LogUtil.log("StatisticsUtils", "event " + eventId);
    }
}
