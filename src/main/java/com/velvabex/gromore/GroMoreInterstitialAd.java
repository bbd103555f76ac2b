/*
 * Keeps one GroMore interstitial loaded and shows it on request. init builds the video options and
 * defers the first load until SDK config is ready; every load destroys the previous ad and sizes
 * the new one from the screen. An ad counts as used once shown, so a later show reloads instead.
 * Closing reloads at once, and a failed load retries after the configured interval.
 */
package com.velvabex.gromore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.GDTExtraOption;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.velvabex.admanager.ad.BaseInterstitialAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.Utils;

public class GroMoreInterstitialAd extends BaseInterstitialAd implements TTInterstitialAdListener, TTInterstitialAdLoadCallback {
    private TTInterstitialAd mAd;
    private TTVideoOption videoOption;
    private boolean isUsed = false;

    public GroMoreInterstitialAd() {
    }

    @Override
    public void show(String adUnitId, Activity activity) {
        // Does nothing unless the current ad reports ready; a ready but used ad is replaced rather
        // than shown, so that call shows nothing.
        if (mAd != null && mAd.isReady()) {
            if (isUsed) {
                //已经使用过了 重新加载
                loadAd();
            } else {

                activity.runOnUiThread(() -> {
                    GLogger.d("尝试显示GroMore插屏");
                    // The interaction listener is attached just before showing, so its callbacks
                    // come from the instance actually displayed.
                    mAd.setTTAdInterstitialListener(this);
                    mAd.showAd(activity);
                    isUsed = true;
                });
            }
        }


    }


    @Override
    public void init(Activity activity, String adPosId) {
        mActivity = activity;
        this.adPosId = adPosId;
        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                .setAutoPlayPolicy(1)
                .setGDTAutoPlayMuted(true)//视频自动播放时静音
                .setGDTDetailPageMuted(false)
                .setGDTEnableDetailPage(true)//打开视频详情页
                .setGDTEnableUserControl(false)//不使用自定义播放控制条
                .setGDTMaxVideoDuration(0)
                .setGDTMinVideoDuration(0)
                .setFeedExpressType(2)
                .setDownAPPConfirmPolicy(0)
                .setBrowserType(0)
                .build();

        videoOption = new TTVideoOption.Builder()
                .setMuted(false)
                .setAdmobAppVolume(1.0f)//设置0-1f，代表0%-100%
                .setGDTExtraOption(gdtExtraOption)
                .build();
        GroMoreAdSdk.loadWhenConfigReady(this::loadAd);
    }

    private void loadAd() {
        if (mAd != null) {
            mAd.destroy();
        }
        mAd = new TTInterstitialAd(mActivity, adPosId);
        int adWidth;
        int adHeight;

        // Portrait uses 80% of screen width with height 1.5 times that; landscape uses 80% of
        // screen height with width 1.5 times that; e.g. a 1080 px wide portrait screen gives 864
        // by 1296 px, which is 288 by 432 dp at density 3.
        if (GlobalGameConfig.isOrientationPortrait()){
            //竖屏
            adWidth = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8);
            adHeight = adWidth * 3 / 2;
        } else {
            //横屏
            adHeight = (int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.8);
            adWidth = adHeight * 3 / 2;
        }

        adWidth = Utils.px2dip(mActivity, adWidth);
        adHeight = Utils.px2dip(mActivity, adHeight);

        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setTTVideoOption(videoOption)
                .setImageAdSize(adWidth, adHeight)//单位dp
                .build();



        mAd.loadAd(adSlot, this);
    }

    @Override
    public void onInterstitialShow() {
        sendOnShowEvent();

        // Hides the navigation bar through Utils once the ad appears.
        Utils.hideNavigation(mActivity);
    }

    @Override
    public void onInterstitialAdClick() {
        sendOnClickEvent();
    }

    @Override
    public void onInterstitialClosed() {
        sendOnCloseEvent();

        // Each close loads a replacement immediately, and isUsed resets when that load succeeds.
        loadAd();
    }

    @Override
    public void onAdOpened() {
        GLogger.d("GroMore interstitial ad opened.");
    }

    @Override
    public void onAdLeftApplication() {
        GLogger.d("GroMore interstitial ad left application.");
    }

    @Override
    public void onInterstitialLoadFail(AdError adError) {
        onError(adError.code, adError.message);

        // Reloads after getAdRetryInterval() seconds on the main thread; each failure schedules
        // the next attempt.
        new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, GlobalGameConfig.getAdRetryInterval() * 1000);
    }

    @Override
    public void onInterstitialLoad() {
        sendOnLoadEvent();

        isUsed = false;
    }
}
