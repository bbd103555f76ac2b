// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: how a splash load ends.
package com.bytedance.msdk.api.splash;

import com.bytedance.msdk.api.AdError;

public interface TTSplashAdLoadCallback {
    void onSplashAdLoadFail(AdError adError);

    void onSplashAdLoadSuccess();

    void onAdLoadTimeout();
}
