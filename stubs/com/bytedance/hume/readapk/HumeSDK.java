// Stand-in for the Hume SDK (com.bytedance.hume.readapk), which no registry serves: it reads the
// channel written into a channel build's APK; the app here runs from no such APK, so the channel
// is empty.
package com.bytedance.hume.readapk;

import android.content.Context;
import android.util.Log;

public class HumeSDK {

    public static String getChannel(Context context) {
        Log.d("Hume", "no channel in this package");
        return "";
    }
}
