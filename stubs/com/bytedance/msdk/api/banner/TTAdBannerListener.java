// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: what a banner tells its listener.
package com.bytedance.msdk.api.banner;

public interface TTAdBannerListener {
    void onAdOpened();

    void onAdLeftApplication();

    void onAdClosed();

    void onAdClicked();

    void onAdShow();
}
