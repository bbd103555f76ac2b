/*
 * Shows a GroMore banner inside a bottom-centred FrameLayout that init adds over the activity's
 * content and keeps invisible. The first load waits for SDK config. Each successful load replaces
 * the container's child with the new banner view, and each failure schedules another load. show
 * scales and shifts that view to fit the caller's limits, and hide only toggles visibility,
 * leaving the ad loaded.
 */
package com.velvabex.gromore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.velvabex.admanager.ad.BaseBannerAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.Utils;

public class GroMoreBannerAd extends BaseBannerAd implements TTAdBannerListener {
    private TTBannerViewAd mAd;
    private View mAdView;
    /**
     * Requested banner size in dp, set in loadAd and read by show to derive its scale; both stay 0
     * until the first load starts.
     */
    private int adWidth = 0;
    private int adHeight = 0;

    public GroMoreBannerAd() {
    }

    @Override
    public void init(Activity activity, String adPosId) {
        mActivity = activity;
        this.adPosId = adPosId;

        //在这里自己构造横幅广告的承载容器
        mAdContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mAdContainer.setLayoutParams(layoutParams);
        activity.addContentView(mAdContainer, layoutParams);
        mAdContainer.setVisibility(View.INVISIBLE);

        GroMoreAdSdk.loadWhenConfigReady(this::loadAd);
    }

    private void loadAd() {

        mAd = new TTBannerViewAd(mActivity, adPosId);
        mAd.setRefreshTime(30);//设置轮播时间，单位秒

        //设置不允许显示关闭按钮
        mAd.setAllowShowCloseBtn(false);

        mAd.setTTAdBannerListener(this);

        // Width is the screen width in dp when the config says portrait, else the screen height in
        // dp; the height is a quarter of it, e.g. 360 dp wide gives 90 dp high (integer division).
        if (GlobalGameConfig.isOrientationPortrait()) {
            //px转化成dp
            adWidth = Utils.px2dip(mActivity, mActivity.getResources().getDisplayMetrics().widthPixels);
        } else {
            //px转化成dp
            adWidth = Utils.px2dip(mActivity, mActivity.getResources().getDisplayMetrics().heightPixels);
        }

        //根据广告适配大小计算一个合适的高度
        adHeight = adWidth / 4;
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setBannerSize(6)//自定义尺寸的横幅
                .setImageAdSize(adWidth, adHeight)//单位dp
                .build();
        mAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                onError(adError.code, adError.message);

                // Reloads after getAdRetryInterval() seconds on the main thread; every failure
                // schedules another attempt, so retries go on until a load succeeds.
                new Handler(Looper.getMainLooper()).postDelayed(GroMoreBannerAd.this::loadAd, GlobalGameConfig.getAdRetryInterval() * 1000);
            }

            @Override
            public void onAdLoaded() {
                sendOnLoadEvent();
                // Clears any earlier banner so the container holds at most one ad view; if
                // getBannerView returns null the container stays empty and show does nothing.
                mAdContainer.removeAllViews();
                mAdView = mAd.getBannerView();

                if (mAdView != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    mAdView.setLayoutParams(layoutParams);
                    mAdContainer.addView(mAdView);//添加到自己的包装容器中
                }

            }
        });
    }

    @Override
    public void show(int offsetX, int offsetY, int maxWidth, int maxHeight) {
        // Before a banner view has loaded the call is ignored, not queued.
        if (mAdView != null) {
            mActivity.runOnUiThread(() -> {
                mAdContainer.setVisibility(View.VISIBLE);

                // Scale starts at 1 and only shrinks: each positive limit, converted from px to
                // dp, is divided by the ad size, e.g. maxWidth 180 dp against a 360 dp banner
                // gives 0.5; a limit of 0 or less is ignored.
                float maxScale = 1.0f;

                if (maxWidth > 0) {
                    float widthScale = Utils.px2dip(mActivity, maxWidth) * 1f / adWidth;
                    maxScale = Math.min(maxScale, widthScale);
                }
                if (maxHeight > 0) {
                    float heightScale = Utils.px2dip(mActivity, maxHeight) * 1f / adHeight;
                    maxScale = Math.min(maxScale, heightScale);
                }
                mAdView.setScaleX(maxScale);
                mAdView.setScaleY(maxScale);
                mAdView.setTranslationX(offsetX);
                // Scaling is about the view's centre, so shrinking by s lifts the bottom edge by
                // half the lost height; adding adHeight in px times (1 - s) / 2 puts it back at
                // the bottom (180 px at s 0.5 adds 45 px), then offsetY in px raises the banner.
                mAdView.setTranslationY(Utils.dip2px(mActivity, adHeight) * (1 - maxScale) / 2 - offsetY);
                mAdContainer.bringToFront();
            });
        }
    }

    @Override
    public void hide() {
        mActivity.runOnUiThread(() -> mAdContainer.setVisibility(View.INVISIBLE));
    }


    @Override
    public void onAdOpened() {
        GLogger.d("banner ad opened.");
    }

    @Override
    public void onAdLeftApplication() {
        GLogger.d("banner left application");
    }

    @Override
    public void onAdClosed() {
        sendOnCloseEvent();
    }

    @Override
    public void onAdClicked() {
        sendOnClickEvent();
    }

    @Override
    public void onAdShow() {
        sendOnShowEvent();
    }

}
