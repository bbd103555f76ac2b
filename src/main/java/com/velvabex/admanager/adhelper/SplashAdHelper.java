/*
 * Shows a splash ad for the slot at currUseIndex through the SDK that getAdSdk returns, and hands
 * the listener to that SDK. Without an SDK it logs the slot index and list size and then closes
 * the listener itself.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.model.AdType;

/**
 * Splash helper that always answers the listener, closing at once when no SDK serves the slot.
 */
public class SplashAdHelper extends BaseAdHelper {
    public SplashAdHelper() {
        super(AdType.SplashAd);
    }

    public void showAd(Activity activity, BaseSplashAd.AdListener listener) {
        BaseAdSdk baseAdSdk = getAdSdk();
        if (baseAdSdk != null) {
            GLogger.d("Try to show splash ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            baseAdSdk.showSplashAd(activity, adSequeue.get(currUseIndex).adPos, listener);
        } else {
            GLogger.d("SplashAd show error : sdk is null, slot %d of %d", currUseIndex, adSequeue.size());
            // Without this call the listener would never hear back, since no SDK exists to call
            // it.
            listener.onClose();
        }
    }
}
