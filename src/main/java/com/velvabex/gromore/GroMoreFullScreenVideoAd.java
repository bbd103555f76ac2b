/*
 * Loads and shows one GroMore full-screen video at a time, replacing it after each use. Two flags
 * guard showing: readyToShow turns true when the SDK reports the video cached, and isUsed turns
 * true once showFullAd has run and false on the next load callback. Closing the ad, a playback
 * error or a load failure all start a new load, the last two after the retry delay, and each load
 * drops the stored listener.
 */
package com.velvabex.gromore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.GDTExtraOption;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;

/*
* GroMore 全屏视频广告
* */
public class GroMoreFullScreenVideoAd extends BaseFullScreenVideoAd implements TTFullVideoAdListener, TTFullVideoAdLoadCallback {
    private TTFullVideoAd mAd;
    /**
     * Built once in init and reused by every load, with sound on and full app volume.
     */
    private TTVideoOption videoOption;
    /*
    * 视频缓存完成后才为true 之前不能调用 showFullAd
    * */
    private boolean readyToShow = false;
    /*
    * 每次展示后isUsed变为true 下次展示前需重新加载
    * */
    private boolean isUsed = false;

    @Override
    public void init(Activity activity, String adPosId) {
        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                .setAutoPlayPolicy(1)
                .setGDTAutoPlayMuted(true)//视频自动播放时静音
                .setGDTDetailPageMuted(false)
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

        if (mActivity != activity) mActivity = activity;
        this.adPosId = adPosId;

        if (TTMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            TTMediationAdSdk.registerConfigCallback(this::loadAd);
        }
    }

    /**
     * Destroys the previous ad and resets readyToShow before creating the new one, so a show call
     * during loading cannot reach the old instance; adListener is cleared, so callers must pass a
     * listener again through show.
     */
    private void loadAd() {
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }

        adListener = null;
        readyToShow = false;

        mAd = new TTFullVideoAd(mActivity, adPosId);
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setTTVideoOption(videoOption)
                .setUserID(GlobalGameConfig.getUserId())//用户id
                .setOrientation(GlobalGameConfig.isOrientationPortrait() ? 1 : 2)//1竖屏 2横屏
                .build();

        mAd.loadFullAd(adSlot, this);
    }


    @Override
    public void show(String adUnitId, Activity activity, AdListener adListener) {
        // A used ad is never shown again: this call only starts a reload, shows nothing and does
        // not pass the given listener on.
        if (isUsed) {
            //已经展示过 重新加载下广告
            loadAd();
        } else {

            // The base show gets the listener even when the ad is not ready and nothing is shown.
            super.show(adUnitId, activity, adListener);
            if (readyToShow) {
                if (mAd != null && mAd.isReady()) {
                    activity.runOnUiThread(() -> {
                        mAd.showFullAd(activity, GroMoreFullScreenVideoAd.this);
                        isUsed = true;
                    });
                } else {
                    //缓存的广告已不可用 重新加载
                    loadAd();
                }
            }
            // Cleared even when nothing was shown, so a show request before caching completes is
            // dropped rather than queued; a cached ad that is no longer ready is loaded again.
            readyToShow = false;
        }
    }

    @Override
    public void onFullVideoAdShow() {
        //上报展示
        sendOnShowEvent();
        // The SDK gives the pre-ecpm as a string; it is parsed as a float and truncated toward
        // zero, e.g. "12.7" becomes 12, and kept for onClose.
        ecpm = (int) Float.parseFloat(mAd.getPreEcpm());
        GLogger.d("全屏视频 ecpm:" + mAd.getPreEcpm());
        if (adListener != null) {
            adListener.onShow(ecpm);
        }
    }

    @Override
    public void onFullVideoAdClick() {
        //上报点击
        sendOnClickEvent();
    }

    @Override
    public void onFullVideoAdClosed() {
        //上报关闭
        sendOnCloseEvent();
        if (adListener != null) {
            adListener.onClose(ecpm);
        }
        // Cleared before reloading so this listener receives onClose at most once for this
        // showing.
        adListener = null;

        //每次展示完成重新加载一次广告
        loadAd();
    }

    @Override
    public void onVideoComplete() {
        //上报看完视频
        sendOnCompleteEvent();
    }

    @Override
    public void onVideoError() {
        //视频播放错误
        onError(99999, "播放错误");
        adListener = null;
        // Playback errors and load failures both reload after getAdRetryInterval() seconds on the
        // main thread, with no cap on repeated attempts.
        new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, GlobalGameConfig.getAdRetryInterval() * 1000);
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onFullVideoLoadFail(AdError adError) {
        onError(adError.code, adError.message);
        adListener = null;
        new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, GlobalGameConfig.getAdRetryInterval() * 1000);
    }

    @Override
    public void onFullVideoAdLoad() {
        // A fresh load makes the ad showable again, but show still waits for onFullVideoCached to
        // set readyToShow.
        isUsed = false;
        sendOnLoadEvent();
    }


    @Override
    public void onFullVideoCached() {
        readyToShow = true;
    }

    private void checkPlayStatus() {
    }

}
