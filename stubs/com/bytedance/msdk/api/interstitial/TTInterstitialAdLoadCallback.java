// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: how an interstitial load ends.
package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

public interface TTInterstitialAdLoadCallback {
    void onInterstitialLoadFail(AdError adError);

    void onInterstitialLoad();
}
