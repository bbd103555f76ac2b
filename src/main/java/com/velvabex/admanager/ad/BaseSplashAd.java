/*
 * Base for splash ads, tagged SplashAd for event routing.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.velvabex.utils.model.AdType;

@SuppressWarnings("unused")
public abstract class BaseSplashAd extends BaseAd {

    protected AdListener adListener;
    protected FrameLayout mAdContainer;

    protected AdStatus status = AdStatus.Default;

    public BaseSplashAd() {
        this.adType = AdType.SplashAd;
    }

    /**
     * The default show stores the listener and closes at once, so a platform without a splash
     * override lets startup continue. A null listener throws NullPointerException here.
     */
    public void show(String adPosId, Activity activity, AdListener listener) {
        this.adListener = listener;
        this.adListener.onClose();
    }

    protected enum AdStatus {
        Default,
        Loading,
        Loaded,
        Showing,
        End
    }

    public interface AdListener {
        void onClose();
    }
}
