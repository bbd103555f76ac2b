/*
 * Routes game-side ad requests to per-format helpers held in one process-wide singleton. init must
 * run first: it stores the Application and builds one helper for each of the six ad types, and
 * until then every show or hide call falls through to its logging branch. Platform SDKs are
 * registered separately through addAdSdk into a map keyed by platform and read back with getAdSdk.
 * Each public show or hide method looks up its helper by AdType, casts it to the concrete helper
 * class and forwards the call with its arguments unchanged.
 */
package com.velvabex.admanager;

import android.app.Activity;
import android.app.Application;

import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.admanager.adhelper.BannerAdHelper;
import com.velvabex.admanager.adhelper.BaseAdHelper;
import com.velvabex.admanager.adhelper.FullScreenVideoAdHelper;
import com.velvabex.admanager.adhelper.InterstitialAdHelper;
import com.velvabex.admanager.adhelper.NativeAdHelper;
import com.velvabex.admanager.adhelper.RewardVideoAdHelper;
import com.velvabex.admanager.adhelper.SplashAdHelper;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.model.AdPlatform;
import com.velvabex.utils.model.AdType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AdManager {

    private static AdManager _instance;

    private Application application = null;

    /**
     * One SDK per platform; addAdSdk keeps whichever SDK was registered first for a platform.
     */
    private final Map<AdPlatform, BaseAdSdk> adSdkMap = new HashMap<>();
    /**
     * Filled only by init. The show and hide methods cast each entry to a fixed helper class, so
     * putting a different helper type under a key would throw ClassCastException.
     */
    private final Map<AdType, BaseAdHelper> adHelpers = new HashMap<>();

    //<editor-fold desc="AD SDK方法">

    private AdManager() {
    }

    public static AdManager getInstance() {
        // The first call creates the instance; every later call returns that same object.
        if (_instance == null) {
            _instance = new AdManager();
        }
        return _instance;
    }

    /**
     * Calling init again replaces all six helpers with fresh instances, dropping any state the old
     * ones held.
     */
    public void init(Application application) {
        this.application = application;

        adHelpers.put(AdType.SplashAd, new SplashAdHelper());
        adHelpers.put(AdType.RewardVideoAd, new RewardVideoAdHelper());
        adHelpers.put(AdType.FullScreenVideoAd, new FullScreenVideoAdHelper());
        adHelpers.put(AdType.BannerAd, new BannerAdHelper());
        adHelpers.put(AdType.InterstitialAd, new InterstitialAdHelper());
        adHelpers.put(AdType.NativeAd, new NativeAdHelper());
    }

    @SuppressWarnings("unused")
    public Application getApplication() {
        return application;
    }

    public void addAdSdk(AdPlatform platform, BaseAdSdk sdk) {
        // A duplicate platform is logged as an error and ignored, so the SDK added first stays in
        // use.
        if (adSdkMap.containsKey(platform)) {
            GLogger.e("AdManager ad sdk map is contain %s", platform.name());
            return;
        }
        adSdkMap.put(platform, sdk);
        GLogger.d("AdManager add ad sdk %s.", platform.name());
    }

    /**
     * 获取广告SDK
     */
    public BaseAdSdk getAdSdk(AdPlatform platform) {
        // Returns null for a platform that was never added.
        return adSdkMap.get(platform);
    }

    /**
     * 初始化下一次广告
     * @param adType 广告类型
     */
    public void initNextAd(AdType adType, Activity activity) {
        // A null activity falls back to the game activity from GlobalGameConfig before it reaches
        // the helper.
        if (activity == null)
            activity = GlobalGameConfig.getGameActivity();
        // Types with no helper, such as AdType.Invalid or any type before init has run, are
        // ignored without a log.
        if (adHelpers.containsKey(adType)) {
            Objects.requireNonNull(adHelpers.get(adType)).initNextAd(activity);
        }
    }
    //</editor-fold>

    //<editor-fold desc="开屏广告">
    /**
     * 显示开屏广告
     *
     * @param listener 回调
     */
    public void showSplashAd(Activity activity, BaseSplashAd.AdListener listener) {
        // With no helper the listener's onClose still fires at once, so code waiting for the
        // splash to finish carries on.
        if (adHelpers.containsKey(AdType.SplashAd)) {
            ((SplashAdHelper) Objects.requireNonNull(adHelpers.get(AdType.SplashAd))).showAd(activity, listener);
        } else {
            GLogger.d("AdManager splash ad helper is null.");
            listener.onClose();
        }
    }
    //</editor-fold>

    //<editor-fold desc="激励视频广告">
    /**
     * 显示激励视频广告
     *
     * @param activity 页面对象
     * @param listener 回调
     */
    public void showRewardVideoAd(Activity activity, BaseRewardVideoAd.AdListener listener) {
        // Unlike the splash path, the missing-helper branch only logs, and the listener receives
        // no callback.
        if (adHelpers.containsKey(AdType.RewardVideoAd)) {
            ((RewardVideoAdHelper) Objects.requireNonNull(adHelpers.get(AdType.RewardVideoAd))).showAd(activity, listener);
        } else {
            GLogger.d("AdManager reward video ad helper is null.");
        }
    }
    //</editor-fold>

    //<editor-fold desc="全屏视频广告">
    /**
     * 显示全屏视频广告
     *
     * @param activity 页面对象
     * @param listener 回调
     */
    public void showFullScreenVideoAd(Activity activity, BaseFullScreenVideoAd.AdListener listener) {
        if (adHelpers.containsKey(AdType.FullScreenVideoAd)) {
            ((FullScreenVideoAdHelper) Objects.requireNonNull(adHelpers.get(AdType.FullScreenVideoAd))).showAd(activity, listener);
        } else {
            GLogger.d("AdManager full screen video ad helper is null.");
        }
    }
    //</editor-fold>

    //<editor-fold desc="Banner 广告">

    /**
     * 显示 Banner 广告
     *
     * @param activity activity
     * @param x        横坐标偏移量
     * @param y        纵坐标偏移量
     * @param width    宽度
     * @param height   高度
     */
    public void showBanner(Activity activity, int x, int y, int width, int height) {
        // Position and size go to BannerAdHelper.showAd unchanged; no clamping or validation
        // happens here.
        if (adHelpers.containsKey(AdType.BannerAd)) {
            ((BannerAdHelper) Objects.requireNonNull(adHelpers.get(AdType.BannerAd))).showAd(activity, x, y, width, height);
        } else {
            GLogger.d("AdManager banner ad helper is null.");
        }
    }

    /**
     * 隐藏Banner广告
     */
    public void hideBanner() {
        // With no helper this only logs, so it can be called before init without throwing.
        if (adHelpers.containsKey(AdType.BannerAd)) {
            ((BannerAdHelper) Objects.requireNonNull(adHelpers.get(AdType.BannerAd))).hideBanner();
        } else {
            GLogger.d("AdManager banner ad helper is null.");
        }
    }
    //</editor-fold>

    //<editor-fold desc="插屏广告">
    /**
     * 显示插屏广告
     * @param activity activity
     */
    public void showInterstitialAd(Activity activity) {
        if (adHelpers.containsKey(AdType.InterstitialAd)) {
            ((InterstitialAdHelper) Objects.requireNonNull(adHelpers.get(AdType.InterstitialAd))).showAd(activity);
        } else {
            GLogger.d("AdManager interstitial ad helper is null.");
        }
    }
    //</editor-fold>

    //<editor-fold desc="原生广告">

    /**
     * 显示原生广告
     * @param activity activity
     * @param x        横坐标偏移量
     * @param y        纵坐标偏移量
     * @param width    宽度
     * @param height   高度
     */
    public void showNativeAd(Activity activity, int x, int y, int width, int height) {
        // Native ads go through the helper's show and hide, not the showAd name the other formats
        // use.
        if (adHelpers.containsKey(AdType.NativeAd)) {
            ((NativeAdHelper) Objects.requireNonNull(adHelpers.get(AdType.NativeAd))).show(activity, x, y, width, height);
        } else {
            GLogger.d("AdManager native ad helper is null.");
        }
    }

    public void hideNativeAd() {
        if (adHelpers.containsKey(AdType.NativeAd)) {
            ((NativeAdHelper) Objects.requireNonNull(adHelpers.get(AdType.NativeAd))).hide();
        } else {
            GLogger.d("AdManager native ad helper is null.");
        }
    }
    //</editor-fold>
}
