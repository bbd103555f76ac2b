// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: a native ad request that loads one ad.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

import java.util.Collections;

public class TTUnifiedNativeAd extends StandInAd {
    private final Activity activity;

    public TTUnifiedNativeAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void loadAd(AdSlot adSlot, TTNativeAdLoadCallback callback) {
        log("load");
        post(() -> callback.onAdLoaded(Collections.singletonList(new TTNativeAd(activity, adUnitId, adSlot))));
    }
}
