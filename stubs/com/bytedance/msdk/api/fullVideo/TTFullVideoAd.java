// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: a full-screen video that loads, then plays to the end and closes.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

public class TTFullVideoAd extends StandInAd {

    public TTFullVideoAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadFullAd(AdSlot adSlot, TTFullVideoAdLoadCallback callback) {
        log("load");
        post(() -> {
            loaded = true;
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        loaded = false;
        log("show");
        post(() -> {
            listener.onFullVideoAdShow();
            listener.onVideoComplete();
            log("close");
            listener.onFullVideoAdClosed();
        });
    }
}
