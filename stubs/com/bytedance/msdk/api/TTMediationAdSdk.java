// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: starting the SDK loads its config at once, and the callbacks registered before then run; one registered later waits for a load that never comes.
package com.bytedance.msdk.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {
    static final String TAG = "GroMore";
    private static boolean configLoaded = false;
    private static final List<TTSettingConfigCallback> callbacks = new ArrayList<>();

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void initialize(Context context, TTAdConfig config) {
        Log.d(TAG, "initialize appId:" + config.appId);
        configLoaded = true;
        for (TTSettingConfigCallback callback : callbacks) {
            callback.configLoad();
        }
        callbacks.clear();
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        callbacks.add(callback);
    }
}
