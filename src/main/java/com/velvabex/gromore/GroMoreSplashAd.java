/*
 * Loads a GroMore splash ad with a 3000 ms timeout and shows it in a full-screen container added
 * to the activity. show() recreates the ad when given a different activity, and reports close at
 * once when the tag differs from the ad position id or no ad exists; otherwise it shows into the
 * container and sets showNow so a load finishing later is also shown. Skip, dismiss, timeout and
 * load failure all go through afterSplash, which notifies the listener, clears the container and
 * schedules the next load.
 */
package com.velvabex.gromore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.listener.ITTAdapterSplashAdListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;

public class GroMoreSplashAd extends BaseSplashAd implements ITTAdapterSplashAdListener, TTSplashAdLoadCallback {

    private TTSplashAd mAd;
    private boolean showNow = false;
    @Override
    public void init(Activity activity, String adPosID) {
        if(mActivity != activity)
            mActivity = activity;
        adPosId = adPosID;
        initAd();
        loadAd();
    }

    private void initAd() {
        mAd = new TTSplashAd(mActivity, adPosId);
        mAd.setTTAdSplashListener(this);
    }

    private void loadAd() {
        // The same fixed image size is requested whatever the screen size.
        AdSlot slot = new AdSlot.Builder().setImageAdSize(1080, 1920).build();
        mAd.loadAd(slot, this, 3000);
    }

    @Override
    public void show(String tag, Activity activity, AdListener listener) {
        if(mActivity != activity) {
            if(mAd != null) {
                mAd.destroy();
                mAd = null;
                if(mAdContainer != null) {
                    mAdContainer.removeAllViews();
                    mAdContainer = null;
                }
            }

            mActivity = activity;
            initAd();
            loadAd();
        }
        adListener = listener;

        if(!tag.equals(adPosId)) {
            GLogger.d("GroMore splash ad show error : ad pos id is different.");
            // A mismatched tag still closes through the listener, so the caller gets its callback.
            afterSplash(0);
            return;
        }

        if(mAd == null) {
            afterSplash(0);
            return;
        }

        if(mAdContainer == null) {
            mAdContainer = new FrameLayout(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mAdContainer.setLayoutParams(params);
            activity.addContentView(mAdContainer, params);
        }

        if(mAd != null && mAdContainer != null) {
            // Shown right away in case the ad has already loaded; if not, onSplashAdLoadSuccess
            // shows it because showNow is set.
            this.mAd.showAd(mAdContainer);
            mAdContainer.setVisibility(View.VISIBLE);
            showNow = true;
        }
    }

    private void afterSplash(int delay) {
        if(adListener != null) adListener.onClose();

        if(mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.setVisibility(View.GONE);
        }
        adListener = null;
        showNow = false;
        // The delay is in seconds: 0 reloads on the looper's next pass, while a load failure waits
        // the retry interval.
        new Handler(Looper.myLooper()).postDelayed(()->{
            loadAd();
        }, delay * 1000);
    }

    @Override
    public void onAdClicked() {
        sendOnClickEvent();
    }

    @Override
    public void onAdShow() {
        sendOnShowEvent();
    }

    @Override
    public void onAdSkip() {
        GLogger.d("splash on skip");
        afterSplash(0);
    }

    @Override
    public void onAdDismiss() {
        sendOnCompleteEvent();
        sendOnCloseEvent();
        afterSplash(0);
    }

    @Override
    public void onSplashAdLoadFail(AdError adError) {
        onError(adError.code, adError.message);
        afterSplash(GlobalGameConfig.getAdRetryInterval());
    }

    @Override
    public void onSplashAdLoadSuccess() {
        sendOnLoadEvent();
        // Shows only while a show() is pending, so a preload that finishes earlier just waits.
        if(mAd != null && mAdContainer != null && showNow) {
            this.mAd.showAd(mAdContainer);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        afterSplash(0);
    }
}
