/*
 * Loads one template native ad at a time through the GroMore unified native API, renders it and
 * shows it as a scaled, offset view in a full-screen container laid over the activity's content.
 * init adds the hidden container and starts loadAd once the SDK config is ready; onAdLoaded takes
 * the first ad and getExpressAdView attaches listeners and renders it. A rendered view waits in
 * nextAdView and is swapped in by showNextAdView at once if the container is hidden, or on the
 * next hide() if it is visible. Empty results, failed loads and render failures each retry loadAd
 * after the configured interval.
 */
package com.velvabex.gromore;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.ad.BaseNativeAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.Utils;

import java.util.List;

public class GroMoreNativeAd extends BaseNativeAd implements TTNativeAdLoadCallback {

    private TTUnifiedNativeAd mAd;
    private TTNativeAd mNativeAd;
    private View mAdView;
    /**
     * Rendered view waiting to replace mAdView; set in onRenderSuccess and cleared once
     * showNextAdView installs it.
     */
    private View nextAdView;

    /**
     * Render size of the waiting view, truncated to whole units, kept for the swap that a later
     * hide() performs.
     */
    private int nextWidth = 0, nextHeight = 0;

    private int offsetX = 0, offsetY = 0, maxWidth = 0, maxHeight = 0;

    /**
     * Unscaled ad size in dp; show() re-measures it only while the view's scale is 1, so a scaled
     * view keeps its earlier size, and showNextAdView sets it from the render size.
     */
    private float adWidth, adHeight;
    /**
     * True from loadAd until a load callback arrives; keeps hide() from starting a second load.
     */
    private boolean isLoading = false;

    @Override
    public void show(int offsetX, int offsetY, int maxWidth, int maxHeight) {
        // Without a rendered view the request falls back to the manager's banner with the same
        // bounds.
        if(mAdView != null) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            mActivity.runOnUiThread(() -> {
                GLogger.d("进入主线程显示原生广告");
                mAdContainer.setVisibility(View.VISIBLE);
                if (mAdView.getScaleX() == 1)
                    adWidth = Utils.px2dip(mActivity, mAdView.getWidth());
                if (mAdView.getScaleY() == 1)
                    adHeight = Utils.px2dip(mActivity, mAdView.getHeight());

                // The scale only shrinks the ad: adWidth 360dp with maxWidth equal to 300dp gives
                // 300/360 ≈ 0.83, and maxHeight may lower it further; a bound of 0 or less leaves
                // that side unlimited.
                float scale = maxWidth > 0? Math.min(1f, Utils.px2dip(mActivity, maxWidth) / adWidth) : 1f;
                scale = maxHeight > 0? Math.min(scale, Utils.px2dip(mActivity, maxHeight) / adHeight) : scale;

                mAdView.setScaleX(scale);
                mAdView.setScaleY(scale);
                mAdView.setTranslationX(offsetX);
                // Scaling is about the view centre, so the bottom edge rises by half the lost
                // height; this term moves it back down before offsetY lifts it. A 200px tall ad at
                // scale 0.8 is shifted 200 × 0.2 / 2 = 20px down.
                mAdView.setTranslationY((Utils.dip2px(mActivity, adHeight) * (1 - scale) / 2) - offsetY);
                // Keeps the container above views added to the content after it.
                mAdContainer.bringToFront();
            });
        } else
            AdManager.getInstance().showBanner(null, offsetX, offsetY, maxWidth, maxHeight);
    }

    @Override
    public void hide() {
        // Only acts when the container was visible; hiding an already hidden container neither
        // swaps nor reloads.
        if(mAdContainer.getVisibility() == View.VISIBLE) {
            mActivity.runOnUiThread(() -> {
                mAdContainer.setVisibility(View.INVISIBLE);
            });
            // A queued ad replaces the one just hidden; otherwise a new one is requested unless a
            // load is already running.
            if(nextAdView != null) {
                showNextAdView(nextWidth, nextHeight);
            } else if(!isLoading) {
                loadAd();
            }

        }
    }

    @Override
    public void init(Activity activity, String adPosId) {
        this.mActivity = activity;
        this.adPosId = adPosId;
        this.mAdContainer = new FrameLayout(activity);

        // The container fills the content area, so the bottom gravity that showNextAdView gives
        // the ad view places ads at the bottom of the screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.mAdContainer.setLayoutParams(params);
        activity.addContentView(this.mAdContainer, params);

        this.mAdContainer.setVisibility(View.INVISIBLE);

        // The callback form lets loading wait until the SDK configuration is ready.
        GroMoreAdSdk.loadWhenConfigReady(this::loadAd);
    }

    private void loadAd()
    {
        // The previous loader is destroyed before a new one is made, so one request object is
        // alive at a time.
        if(mAd != null) {
            mAd.destroy();
            mAd = null;
        }

        mAd = new TTUnifiedNativeAd(mActivity, adPosId);

        // Requested image width is the screen width in dp when the game is portrait and the screen
        // height otherwise; a height of 0 is passed.
        int imgSize = GlobalGameConfig.isOrientationPortrait()? Utils.px2dip(mActivity, mActivity.getResources().getDisplayMetrics().widthPixels) : Utils.px2dip(mActivity, mActivity.getResources().getDisplayMetrics().heightPixels);
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setImageAdSize(imgSize, 0)
                .setAdCount(1)
                .build();

        isLoading = true;
        mAd.loadAd(adSlot, this);
    }

    @Override
    public void onAdLoaded(List<TTNativeAd> list) {
        // The load event is sent even when the list is empty, and isLoading is cleared either way;
        // an empty list is retried after the configured interval, as a failed load is.
        sendOnLoadEvent();
        isLoading = false;
        if(list == null || list.isEmpty()) {
            GLogger.d("native loaded but is empty");
            new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, GlobalGameConfig.getAdRetryInterval() * 1000);
            return;
        }
        // Only the first ad is used; the slot asks for one.
        mNativeAd = list.get(0);
        GLogger.d("native ad model %d", mNativeAd.getAdImageMode());
        getExpressAdView();
    }

    /**
     * nextAdView is checked before posting, but it is read and assigned inside the posted task on
     * the UI thread.
     */
    private void showNextAdView(float width, float height) {
        if(nextAdView != null) {
            mActivity.runOnUiThread(() -> {
                mAdView = nextAdView;
                adWidth = width;
                adHeight = height;

                mAdView.setBackgroundColor(Color.WHITE);
                // A view that already has a parent is reused as is; otherwise the container is
                // emptied so it holds just the new ad, anchored at the bottom.
                if(mAdView.getParent() == null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mAdContainer.removeAllViews();
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    mAdContainer.addView(mAdView, params);
                }

                // Clearing it makes the next hide() load a new ad instead of swapping.
                nextAdView = null;
            });
        }
    }

    @Override
    public void onAdLoadedFial(AdError adError) {
        isLoading = false;
        onError(adError.code, adError.message);
        // The interval is in seconds and is converted to milliseconds for the delay.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loadAd();
        }, GlobalGameConfig.getAdRetryInterval() * 1000);
    }

    /**
     * Wires the dislike, show and click, render and video listeners onto mNativeAd, then calls
     * render(); an exception thrown along the way is only printed, and no load or retry is
     * scheduled.
     */
    private void getExpressAdView() {
        try {
            if (mNativeAd.hasDislike()) {
                mNativeAd.setDislikeCallback(mActivity, new TTDislikeCallback() {
                    @Override
                    public void onSelected(int position, String s) {
                        GLogger.d("native ad 用户不喜欢 %d:%s", position, s);
                    }

                    @Override
                    public void onCancel() {
                        GLogger.d("native ad 用户不喜欢 取消");
                    }

                    @Override
                    public void onRefuse() {
                        GLogger.d("native ad 用户不喜欢 refuse");
                    }

                    @Override
                    public void onShow() {
                        GLogger.d("native ad 用户不喜欢 展示");
                    }
                });
            }
            mNativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    sendOnClickEvent();
                }

                @Override
                public void onAdShow() {
                    sendOnShowEvent();
                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    GLogger.d("native ad render fail %d:%s", i, s);
                    new Handler(Looper.getMainLooper()).postDelayed(GroMoreNativeAd.this::loadAd, GlobalGameConfig.getAdRetryInterval() * 1000);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    GLogger.d("native 模板广告渲染成功: width:" + width + " height:" + height);
                    if(mAdContainer != null) {
                        // The view taken is the SDK's express view from mNativeAd, not the view
                        // passed to this callback.
                        nextAdView = mNativeAd.getExpressView();
                        if(mNativeAd.getAdLogoView() != null)
                            mNativeAd.getAdLogoView().setVisibility(View.GONE);

                        // While the current ad is visible, keep the new one until the next hide()
                        if (mAdContainer.getVisibility() != View.VISIBLE)
                            showNextAdView(width, height);
                        else {
                            nextWidth = (int) width;
                            nextHeight = (int) height;
                        }
                    }
                }
            });

            mNativeAd.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoStart() {
                    GLogger.d("native 模板广告视频开始播放");
                }

                @Override
                public void onVideoPause() {
                    GLogger.d("native 模板广告视频暂停");
                }

                @Override
                public void onVideoResume() {
                    GLogger.d("native 模板广告视频继续播放");
                }

                @Override
                public void onVideoCompleted() {
                    GLogger.d("native 模板播放完成");
                }

                @Override
                public void onVideoError(AdError adError) {
                    GLogger.d("native 模板广告视频播放出错 %d:%s", adError.code, adError.message);
                }
            });
            // The result comes back through onRenderSuccess or onRenderFail above.
            mNativeAd.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
