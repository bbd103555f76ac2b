/*
 * Adapts the GroMore mediation SDK to the shared BaseAdSdk interface. The constructor initializes
 * the SDK. initAd then builds one GroMore ad object per ad type into slots inherited from
 * BaseAdSdk, and the show and hide methods delegate to whatever object the slot holds. Each ad
 * class defers its first load through loadWhenConfigReady, so loading waits until the SDK's remote
 * config is available.
 */
package com.velvabex.gromore;

import android.app.Activity;
import android.app.Application;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.velvabex.admanager.AppAdInfo;
import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.model.AdType;

public class GroMoreAdSdk extends BaseAdSdk {


    /**
     * The mediation SDK is initialized once here with the application context; ad objects load
     * once its config has loaded, at once or from its config callback.
     */
    public GroMoreAdSdk(Application application, AppAdInfo appAdInfo, boolean debug) {
        // adInfo is the inherited field; it is assigned before logging because the log line reads
        // appId from it.
        adInfo = appAdInfo;
        GLogger.d("GroMore ad sdk appid:%s version:%s", adInfo.appId, TTMediationAdSdk.getSdkVersion());

        // Every option is fixed here except openDebugLog, which follows the constructor's debug
        // flag; app name and publisher device id come from GlobalGameConfig.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appAdInfo.appId)
                .appName(GlobalGameConfig.getGameName())
                .openAdnTest(false)//是否打开adn的测试开关
                .isPanglePaid(false) // 设置pangle是否为付费用户
                .setPublisherDid(GlobalGameConfig.getDeviceId())
                .openDebugLog(debug)//是否打开sdk内部的Log
                .usePangleTextureView(true)  //使用pangle TextureView
                .setPangleTitleBarTheme(1)
                .allowPangleShowNotify(true)
                .allowPangleShowPageWhenScreenLock(true)
                .setPangleDirectDownloadNetworkType(4, 3) //配置pangle应用直接下载时允许的网络类型
                .needPangleClearTaskReset()
                .build();
        // The SDK is initialized with the Application, while each ad class later passes its own
        // activity when it creates an ad.
        TTMediationAdSdk.initialize(application, config);
    }

    /**
     * Runs the given load at once when the SDK reports its config loaded, otherwise hands it to
     * the SDK as a config callback; ad classes pass their loadAd method reference so they need not
     * check readiness themselves.
     */
    static void loadWhenConfigReady(TTSettingConfigCallback load) {
        if (TTMediationAdSdk.configLoadSuccess()) {
            load.configLoad();
        } else {
            TTMediationAdSdk.registerConfigCallback(load);
        }
    }


    @Override
    public void initAd(AdType adType, Activity activity, String adPosId) {
        GLogger.d("GroMore 初始化广告 类型:%s ID:%s",adType.name(),adPosId);
        switch (adType) {
            case SplashAd:
                if (mSplashAd!=null){
                    mSplashAd.destroy();
                    mSplashAd = null;
                }
                mSplashAd = new GroMoreSplashAd();
                mSplashAd.init(activity, adPosId);
                break;
            case RewardVideoAd:
                if (mRewardVideoAd!=null){
                    mRewardVideoAd.destroy();
                    mRewardVideoAd = null;
                }
                mRewardVideoAd = new GroMoreRewardVideoAd();
                mRewardVideoAd.init(activity, adPosId);
                break;
            case FullScreenVideoAd:
                if (mFullScreenVideoAd!=null){
                    mFullScreenVideoAd.destroy();
                    mFullScreenVideoAd = null;
                }
                mFullScreenVideoAd = new GroMoreFullScreenVideoAd();
                mFullScreenVideoAd.init(activity, adPosId);
                break;
            case BannerAd:
                if (mBannerAd!=null){
                    mBannerAd.destroy();
                    mBannerAd = null;
                }
                mBannerAd = new GroMoreBannerAd();
                mBannerAd.init(activity, adPosId);
                break;
            case InterstitialAd:
                if (mInterstitialAd!=null){
                    mInterstitialAd.destroy();
                    mInterstitialAd = null;
                }
                mInterstitialAd = new GroMoreInterstitialAd();
                mInterstitialAd.init(activity, adPosId);
                break;
            case NativeAd:
                if (mNativeAd!=null){
                    mNativeAd.destroy();
                    mNativeAd = null;
                }
                mNativeAd = new GroMoreNativeAd();
                mNativeAd.init(activity, adPosId);
                break;

        }
    }

    @Override
    public void showSplashAd(Activity activity, String adId, BaseSplashAd.AdListener adListener) {
        // Every show and hide method dereferences its slot directly, so initAd must have run for
        // that ad type first, or the slot is still null.
        mSplashAd.show(adId, activity, adListener);
    }

    @Override
    public void showRewardVideoAd(Activity activity, String adId, BaseRewardVideoAd.AdListener adListener) {
        mRewardVideoAd.show(adId, activity, adListener);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, String adId, BaseFullScreenVideoAd.AdListener adListener) {
        mFullScreenVideoAd.show(adId, activity, adListener);
    }

    @Override
    public void showBannerAd(int offsetX, int offsetY, int maxWidth, int maxHeight) {
        // Offsets and limits pass through unchanged; the ad class interprets them, and the banner
        // converts the maximums from pixels to dp.
        mBannerAd.show(offsetX, offsetY, maxWidth, maxHeight);
    }

    @Override
    public void hideBanner() {
        mBannerAd.hide();
    }

    @Override
    public void showInterstitialAd(Activity activity, String adId) {
        mInterstitialAd.show(adId, activity);
    }

    @Override
    public void showNativeAd(int offsetX, int offsetY, int maxWidth, int maxHeight) {
        mNativeAd.show(offsetX, offsetY, maxWidth, maxHeight);
    }

    @Override
    public void hideNativeAd() {
        mNativeAd.hide();
    }
}
