// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: one loaded native ad, rendered as a solid view of the asked width that reports its show when it first becomes visible.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;
import com.bytedance.msdk.api.TTDislikeCallback;

public class TTNativeAd extends StandInAd {
    private final Activity activity;
    private final AdSlot adSlot;
    private TTNativeExpressAdListener listener;
    private View expressView;

    TTNativeAd(Activity activity, String adUnitId, AdSlot adSlot) {
        super(adUnitId);
        this.activity = activity;
        this.adSlot = adSlot;
    }

    /** 3: one large image. */
    public int getAdImageMode() {
        return 3;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setTTVideoListener(TTVideoListener listener) {
    }

    public void render() {
        float width = adSlot.getImgAcceptedWidth();
        float height = width / 2;
        expressView = makeView(activity, (int) height, () -> {
            log("show");
            listener.onAdShow();
        });
        post(() -> listener.onRenderSuccess(expressView, width, height));
    }

    public View getExpressView() {
        return expressView;
    }

    public View getAdLogoView() {
        return null;
    }
}
