// Stand-in for the AppLog SDK (com.bytedance.applog), which no registry serves: game events are
// logged (tag AppLog) instead of sent.
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        Log.d(AppLog.TAG, "register method:" + method + " success:" + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
        Log.d(AppLog.TAG, "purchase type:" + type + " name:" + name + " success:" + success + " amount:" + amount);
    }
}
