/*
 * Shows a reward video for the slot at currUseIndex through the SDK that getAdSdk returns, and
 * passes the caller's listener straight on to that SDK. When no SDK comes back, the listener is
 * answered here instead, so a caller never waits on a close that no SDK will send.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.model.AdType;

/**
 * Reward video helper that always answers the listener; without an SDK it closes as not shown.
 */
public class RewardVideoAdHelper extends BaseAdHelper {
    public RewardVideoAdHelper() {
        super(AdType.RewardVideoAd);
    }

    public void showAd(Activity activity, BaseRewardVideoAd.AdListener listener) {
        BaseAdSdk baseAdSdk = getAdSdk();
        if (baseAdSdk != null) {
            GLogger.d("Try to show reward video ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            baseAdSdk.showRewardVideoAd(activity, adSequeue.get(currUseIndex).adPos, listener);
        } else {
            GLogger.d("RewardVideoAd show error : sdk is null, slot %d of %d", currUseIndex, adSequeue.size());
            // Both flags are false, the code is -9999 with a short message, and the last value is
            // zero, so the listener sees the not-shown outcome the class comment names.
            listener.onClose(false, false, -9999, "sdk is null", 0);
        }
    }
}
