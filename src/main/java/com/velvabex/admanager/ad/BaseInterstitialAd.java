/*
 * Interstitial ad base: it tags itself with the interstitial type, and each subclass shows a
 * position on an activity.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;

import com.velvabex.utils.model.AdType;

public abstract class BaseInterstitialAd extends BaseAd {

    public BaseInterstitialAd() {
        this.adType = AdType.InterstitialAd;
    }

    public abstract void show(String adPosId, Activity activity);
}
