package com.garrilix.yundong.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A coin or money amount as text, with no needless fraction: 12.0 gives "12", 2.5 gives "2.5".
 */
public class GoldFormatter {

    public static String format(double amount) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }
}
