/*
 * Reads and writes strings in the private "fox_base_sp" preferences file, which each call fetches
 * again from FoxBaseUtils.getApp().
 */
package com.selbevia.midunovel.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class FoxBaseSPUtils {

    private static final FoxBaseSPUtils INSTANCE = new FoxBaseSPUtils();

    public static FoxBaseSPUtils getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply writes to disk in the background, but getString right after already sees the new
        // value in memory.
        preferences().edit().putString(key, value).apply();
    }

    private SharedPreferences preferences() {
        return FoxBaseUtils.getApp().getSharedPreferences("fox_base_sp", Context.MODE_PRIVATE);
    }
}
