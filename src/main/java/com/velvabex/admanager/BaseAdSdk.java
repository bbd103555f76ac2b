/*
 * Base for one ad platform's SDK wrapper, which AdManager stores per AdPlatform. It holds the
 * app's ad info and one ad object per format. Only initAd must be implemented, while every show
 * and hide method defaults to doing nothing, so a platform overrides just the formats it supports.
 */
package com.velvabex.admanager;

import android.app.Activity;

import com.velvabex.admanager.ad.BaseBannerAd;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseInterstitialAd;
import com.velvabex.admanager.ad.BaseNativeAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.utils.model.AdType;

@SuppressWarnings("unused")
public abstract class BaseAdSdk {

    /**
     * Not assigned in this class, so it stays null until something sets it.
     */
    protected AppAdInfo adInfo;

    protected BaseSplashAd mSplashAd;
    protected BaseBannerAd mBannerAd;
    protected BaseRewardVideoAd mRewardVideoAd;
    protected BaseFullScreenVideoAd mFullScreenVideoAd;
    protected BaseInterstitialAd mInterstitialAd;
    protected BaseNativeAd mNativeAd;

    /**
     * Prepares the ad of the given type for this activity with the platform app id.
     */
    public abstract void initAd(AdType adType, Activity activity, String appId);

    public void showSplashAd(Activity activity, String adPosId, BaseSplashAd.AdListener listener) {
    }

    public void showBannerAd(int x, int y, int width, int height) {
    }

    public void hideBanner() {
    }

    public void showRewardVideoAd(Activity activity, String adPosId, BaseRewardVideoAd.AdListener adListener) {
    }

    public void showFullScreenVideoAd(Activity activity, String adPosId, BaseFullScreenVideoAd.AdListener adListener) {
    }

    public void showInterstitialAd(Activity activity, String adPosId) {
    }

    public void showNativeAd(int x, int y, int width, int height) {
    }

    public void hideNativeAd() {
    }

    public interface InitCallback {
        void execute();
    }
}
