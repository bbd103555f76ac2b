/*
 * Asks the inherited getAdSdk for an SDK and, if one comes back, shows the position of the slot at
 * currUseIndex through it. Otherwise it only logs the slot index and the size of adSequeue,
 * because there is no listener to report the failure to.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.model.AdType;

public class InterstitialAdHelper extends BaseAdHelper {
    public InterstitialAdHelper() {
        super(AdType.InterstitialAd);
    }

    public void showAd(Activity activity) {
        BaseAdSdk baseAdSdk = getAdSdk();
        if (baseAdSdk != null) {
            GLogger.d("Try to show interstitial ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            baseAdSdk.showInterstitialAd(activity, adSequeue.get(currUseIndex).adPos);
        } else {
            GLogger.d("InterstitialAd show error : sdk is null, slot %d of %d", currUseIndex, adSequeue.size());
        }
    }
}
