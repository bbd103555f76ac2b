// Stand-in for the AppLog SDK (com.bytedance.applog), which no registry serves: starting it logs
// the app id and channel (tag AppLog).
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    static final String TAG = "AppLog";

    public static void init(Context context, InitConfig config) {
        Log.d(TAG, "init appId:" + config.appId + " channel:" + config.channel);
    }
}
