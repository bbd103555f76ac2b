// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: what a native ad's video tells its listener.
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface TTVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError adError);
}
