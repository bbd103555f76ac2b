/*
 * Keeps one rewarded video preloaded through the GroMore reward API and plays it when show() is
 * called. loadAd destroys any old ad and requests a new one; onRewardVideoCached marks it ready,
 * and show() plays it only when it is cached and the SDK reports it ready, otherwise starting a
 * load if none is running and reporting an error with a toast. Playback callbacks fill shown and
 * gotReward, which onRewardedAdClosed hands to the listener with ecpm before loading the next ad.
 * Load failures and video errors retry after the configured interval.
 */
package com.velvabex.gromore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;

public class GroMoreRewardVideoAd extends BaseRewardVideoAd implements TTRewardedAdListener, TTRewardedAdLoadCallback {

    private TTRewardAd mAd;
    /**
     * readyToShow is set only once the video is cached and is reset by each new load.
     */
    private boolean isLoading = false, readyToShow = false;
    private final TTVideoOption videoOption = new TTVideoOption.Builder().setMuted(false).setAdmobAppVolume(1.0f).build();

    @Override
    public void init(Activity activity, String adPosID) {
        if(mActivity != activity)
            mActivity = activity;
        adPosId = adPosID;
        loadAd();
    }

    private void loadAd()
    {
        if(mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        isLoading = true;
        readyToShow = false;
        mAd = new TTRewardAd(mActivity, adPosId);
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setAdStyleType(1)
                .setRewardName("视频奖励").setRewardAmount(1)
                .setUserID(GlobalGameConfig.getUserId())
                .setOrientation(GlobalGameConfig.isOrientationPortrait()? 1 : 2)
                .build();

        mAd.loadRewardAd(adSlot, this);
    }

    @Override
    public void show(String tag, Activity activity, AdListener listener) {
        super.show(tag, activity, listener);
        // Reset on every show so an earlier play cannot leak its result into this one.
        gotReward = shown = false;
        if(readyToShow && mAd != null && mAd.isReady()) {
            activity.runOnUiThread(() -> {
                mAd.showRewardAd(activity, this);
                try {
                    // getPreEcpm returns text; a value of "123.9" becomes 123.
                    ecpm = (int) Float.parseFloat(mAd.getPreEcpm());
                } catch (Exception e) {
                    // ecpm keeps its previous value when the SDK gives no number
                } finally {
                    GLogger.d("激励视频 ADN:%d ECPM：%s(%d)", mAd.getAdNetworkPlatformId(), mAd.getPreEcpm(), ecpm);
                }
            });
            return;
        }

        // A miss starts a background load so a later call may succeed, but this call still fails.
        if(!isLoading)
            loadAd();

        if(listener != null) {
            listener.onError("没有合适的广告");
            activity.runOnUiThread(()-> {
                Toast.makeText(activity, "暂时没有合适的广告", Toast.LENGTH_SHORT).show();
            });
        }
    }

    @Override
    public void onRewardVideoAdLoad() {
        sendOnLoadEvent();
        // Loaded but not yet cached: readyToShow stays false until onRewardVideoCached.
        isLoading = false;
    }

    @Override
    public void onRewardVideoCached() {
        readyToShow = true;
        isLoading = false;
    }

    @Override
    public void onRewardedAdShow() {
        shown = true;
        sendOnShowEvent();
    }

    @Override
    public void onRewardClick() {
        sendOnClickEvent();
    }

    @Override
    public void onRewardedAdClosed() {
        sendOnCloseEvent();
        if(adListener != null) {
            // The listener hears the close once and is then dropped, and a fresh ad is loaded for
            // the next show.
            adListener.onClose(shown, gotReward, 0, "", ecpm);
        }

        adListener = null;
        gotReward = false;
        loadAd();
    }

    @Override
    public void onVideoComplete() {
        sendOnCompleteEvent();
    }

    @Override
    public void onVideoError() {
        onError(99999, "onVideoError");
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loadAd();
        }, GlobalGameConfig.getAdRetryInterval() * 1000);
    }

    @Override
    public void onRewardVerify(RewardItem rewardItem) {
        gotReward = rewardItem.rewardVerify();
    }

    @Override
    public void onSkippedVideo() {
        GLogger.d("skip video");
    }

    @Override
    public void onRewardVideoLoadFail(AdError adError) {
        isLoading = false;
        onError(adError.code, adError.message);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loadAd();
        }, GlobalGameConfig.getAdRetryInterval() * 1000);
    }
}
