/*
 * Shows a full-screen video ad from the slot BaseAdHelper currently points at and reports back
 * through the caller's listener.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.model.AdType;

public class FullScreenVideoAdHelper extends BaseAdHelper {
    public FullScreenVideoAdHelper() {
        super(AdType.FullScreenVideoAd);
    }

    /**
     * Either hands the listener to the SDK together with the slot's adPos or, when no SDK resolves
     * (including before initNextAd has run), closes it here, so the caller is not left waiting in
     * that case.
     */
    public void showAd(Activity activity, BaseFullScreenVideoAd.AdListener listener) {
        BaseAdSdk baseAdSdk = getAdSdk();
        if (baseAdSdk != null) {
            GLogger.d("Try to show fullscreen video ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            baseAdSdk.showFullScreenVideoAd(activity, adSequeue.get(currUseIndex).adPos, listener);
        } else {
            GLogger.d("FullScreenVideoAd show error : sdk is null, slot %d of %d", currUseIndex, adSequeue.size());
            // The -9999 close code tells the listener no SDK was available.
            listener.onClose(-9999);
        }
    }
}
