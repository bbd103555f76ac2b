package com.velvabex.admanager.ad;

import android.app.Activity;

import com.velvabex.utils.model.AdType;

@SuppressWarnings("unused")
public abstract class BaseFullScreenVideoAd extends BaseAd {

    protected AdListener adListener;
    protected AdStatus status = AdStatus.Default;
    /**
     * This hides BaseAd.ecpm, so code in this class and its subclasses uses this field, not the
     * base one.
     */
    protected int ecpm = 0;

    public BaseFullScreenVideoAd() {
        this.adType = AdType.FullScreenVideoAd;
        this.adListener = null;
    }

    /**
     * The base version only stores the listener; subclasses must load and show the ad and call the
     * callbacks themselves.
     */
    public void show(String appId, Activity activity, AdListener listener) {
        this.adListener = listener;
    }

    public interface AdListener {
        void onClose(int ecpm);

        void onShow(int ecpm);

        void onClick();

        void onSkipped();
    }

    protected enum AdStatus {
        Default,
        Loading,
        Loaded,
        LocalLoaded,
        Showing,
        End
    }
}
