/*
 * Converts dp to whole pixels with the display's density, rounding to the nearest pixel, e.g. 10
 * dp at density 2.75 gives 28.
 */
package com.selbevia.midunovel.base.util;

import android.content.Context;
import android.util.TypedValue;

public class FoxBaseDensityUtils {

    public static int dp2px(Context context, float dpValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()));
    }
}
