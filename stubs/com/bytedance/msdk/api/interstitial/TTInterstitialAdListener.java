// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: what an interstitial tells its listener.
package com.bytedance.msdk.api.interstitial;

public interface TTInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onAdOpened();

    void onAdLeftApplication();
}
