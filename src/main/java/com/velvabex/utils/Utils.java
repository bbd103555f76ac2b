/*
 * Static helpers for immersive full-screen windows, the app's label, conversion between dp and
 * pixels, and analytics events.
 */
package com.velvabex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class Utils {

    public static void hideNavigation(Activity activity) {
        hideNavigation(activity.getWindow());
    }

    public static void hideNavigation(Dialog dialog) {
        hideNavigation(dialog.getWindow());
    }

    /**
     * Both public overloads end here, and a null window is skipped.
     */
    private static void hideNavigation(Window window) {
        if (window != null) {
            // Sticky immersive mode hides the navigation and status bars, lays content out beneath
            // them, and lets a swipe bring them back for a short while.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value: 76 px at density 1.5 gives 50.67
        // + 0.5 = 51.17, so 51.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reports an event to the analytics that GameHelper.initTalkingData starts.
     */
    public static void sendLog(String event, int value, String json) {
        // The event carries the number and the JSON text under the fixed keys value and data.
        Map<String, Object> data = new HashMap<>();
        data.put("value", value);
        data.put("data", json);
        TalkingDataGA.onEvent(event, data);
    }
}
