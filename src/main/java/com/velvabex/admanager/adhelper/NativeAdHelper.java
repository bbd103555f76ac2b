/*
 * Shows and hides a native ad on the SDK of the slot BaseAdHelper currently points at, passing on
 * the caller's position and size; when no SDK resolves, each call only logs.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.model.AdType;

public class NativeAdHelper extends BaseAdHelper {
    public NativeAdHelper() {
        super(AdType.NativeAd);
    }

    /**
     * Unlike the banner helper, no show count is kept, so a single hide removes the ad however
     * many shows came before it.
     */
    public void show(Activity activity, int offsetX, int offsetY, int width, int height) {
        BaseAdSdk baseAdSdk = getAdSdk();
        if (baseAdSdk != null) {
            GLogger.d("Try to show native ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            baseAdSdk.showNativeAd(offsetX, offsetY, width, height);
        } else {
            GLogger.d("NativeAd show error : sdk is null, slot %d of %d", currUseIndex, adSequeue.size());
        }
    }

    /**
     * Acts on the current slot's SDK; if initNextAd has moved the cursor since the show, the hide
     * goes to the new slot's SDK.
     */
    public void hide() {
        BaseAdSdk baseAdSdk = getAdSdk();
        if (baseAdSdk != null) {
            GLogger.d("Try to hide NativeAd platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            baseAdSdk.hideNativeAd();
        } else {
            GLogger.d("NativeAd hide error : sdk is null, slot %d of %d", currUseIndex, adSequeue.size());
        }
    }
}
