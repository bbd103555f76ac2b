// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: an interstitial that loads, then shows and closes.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

public class TTInterstitialAd extends StandInAd {
    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(AdSlot adSlot, TTInterstitialAdLoadCallback callback) {
        log("load");
        post(() -> {
            loaded = true;
            callback.onInterstitialLoad();
        });
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        log("show");
        post(() -> {
            listener.onInterstitialShow();
            log("close");
            listener.onInterstitialClosed();
        });
    }
}
