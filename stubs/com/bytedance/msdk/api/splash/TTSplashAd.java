// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: a splash ad that loads, then shows a solid view in the given container and is dismissed.
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.listener.ITTAdapterSplashAdListener;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

public class TTSplashAd extends StandInAd {
    private final Activity activity;
    private ITTAdapterSplashAdListener listener;

    public TTSplashAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void setTTAdSplashListener(ITTAdapterSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, TTSplashAdLoadCallback callback, int timeout) {
        log("load");
        post(() -> {
            loaded = true;
            callback.onSplashAdLoadSuccess();
        });
    }

    /** Shows nothing until the ad has loaded; each load shows once. */
    public void showAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        log("show");
        container.addView(makeView(activity, 0, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(() -> {
            listener.onAdShow();
            log("dismiss");
            listener.onAdDismiss();
        });
    }
}
