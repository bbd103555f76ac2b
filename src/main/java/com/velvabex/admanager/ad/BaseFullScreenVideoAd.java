/*
 * Base for full-screen video ads, tagged FullScreenVideoAd for event routing. show only records
 * the listener; subclasses do the loading and display and report back through AdListener, whose
 * close and show callbacks carry the ad's ecpm.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;

import com.velvabex.utils.model.AdType;

@SuppressWarnings("unused")
public abstract class BaseFullScreenVideoAd extends BaseAd {

    protected AdListener adListener;
    protected AdStatus status = AdStatus.Default;

    public BaseFullScreenVideoAd() {
        this.adType = AdType.FullScreenVideoAd;
        this.adListener = null;
    }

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
