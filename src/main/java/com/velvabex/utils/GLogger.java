/*
 * Writes formatted log messages under one fixed tag, but only while GlobalGameConfig.isDebug is
 * true, so every call is silent until GlobalGameConfig.init stores the flag.
 */
package com.velvabex.utils;

import android.util.Log;

public class GLogger {
    private static final String TAG = "VELVABEX_GAME";
    /**
     * String.format runs only inside the check, so a bad pattern throws only when debug is on.
     */
    public static void v(String str, Object... formatArgs) {
        if (GlobalGameConfig.isDebug()) {
            Log.v(TAG, String.format(str, formatArgs));
        }
    }

    public static void w(String str, Object... formatArgs) {
        if (GlobalGameConfig.isDebug()) {
            Log.w(TAG, String.format(str, formatArgs));
        }
    }

    public static void e(String str, Object... formatArgs) {
        if (GlobalGameConfig.isDebug()) {
            Log.e(TAG, String.format(str, formatArgs));
        }
    }

    public static void d(String str, Object... formatArgs) {
        if (GlobalGameConfig.isDebug()) {
            Log.d(TAG, String.format(str, formatArgs));
        }
    }
}
