/*
 * Parses JSON into the given class with one shared Gson instance, which is thread-safe.
 */
package com.selbevia.midunovel.view.video.utils;

import com.google.gson.Gson;

public class FoxGsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T GsonToBean(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
