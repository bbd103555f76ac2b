// Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata), which no registry
// serves: a device id made once and kept on the device, and events logged (tag TalkingData)
// instead of sent.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {
    static final String TAG = "TalkingData";

    public static String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("TalkingData", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("deviceId", "");
        if (deviceId.equals("")) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }

    public static void init(Context context, String appId, String channel) {
        Log.d(TAG, "init appId:" + appId + " channel:" + channel);
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        Log.d(TAG, "onEvent " + eventId + " " + eventData);
    }
}
