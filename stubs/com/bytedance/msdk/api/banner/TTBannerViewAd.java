// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: a banner that loads a solid view of the asked size, which reports its show when it first becomes visible.
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

public class TTBannerViewAd extends StandInAd {
    private final Activity activity;
    private TTAdBannerListener listener;
    private View bannerView;

    public TTBannerViewAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, TTAdBannerLoadCallBack callback) {
        log("load");
        post(() -> {
            loaded = true;
            bannerView = makeView(activity, adSlot.getImgAcceptedHeight(), () -> {
                log("show");
                listener.onAdShow();
            });
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        return bannerView;
    }
}
