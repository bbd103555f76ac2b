// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: what a rendered native ad tells its listener.
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public interface TTNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height);
}
