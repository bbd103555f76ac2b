// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: what a splash ad tells its listener.
package com.bytedance.msdk.adapter.listener;

public interface ITTAdapterSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdDismiss();
}
