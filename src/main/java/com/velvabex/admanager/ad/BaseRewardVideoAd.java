/*
 * Base for reward video ads, tagged RewardVideoAd for event routing. show only stores the
 * listener, and the shown and gotReward flags both start false. The listener's onClose reports
 * whether the ad was shown and whether the reward was earned, along with a code, message and ecpm.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;

import com.velvabex.utils.model.AdType;

@SuppressWarnings("unused")
public abstract class BaseRewardVideoAd extends BaseAd {

    protected AdListener adListener;
    protected boolean shown = false;
    protected boolean gotReward = false;
    protected AdStatus status = AdStatus.Default;

    public BaseRewardVideoAd() {
        this.adType = AdType.RewardVideoAd;
        this.adListener = null;
    }

    public void show(String appId, Activity activity, AdListener listener) {
        this.adListener = listener;
    }

    public interface AdListener {
        void onLoad();

        void onShow();

        void onClose(boolean shown, boolean gotReward, int code, String msg, int ecpm);

        void onError(String msg);
    }

    protected enum AdStatus {
        Default,
        Loading,
        Loaded,
        LocalLoaded,
        Showing,
        End
    }
}
