/*
 * Keeps one Gson instance, created at class load, for reuse.
 */
package com.velvabex.utils;

import com.google.gson.Gson;

public class Kson {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
