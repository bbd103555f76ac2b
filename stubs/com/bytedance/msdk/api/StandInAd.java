// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: what every stand-in ad shares: the main thread its callbacks run on, its bid price, and the solid view it shows.
package com.bytedance.msdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class StandInAd {
    public static final String ECPM = "120.5";
    private static final Handler handler = new Handler(Looper.getMainLooper());

    protected final String adUnitId;
    protected boolean loaded = false;

    protected StandInAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected void log(String what) {
        Log.d(TTMediationAdSdk.TAG, getClass().getSimpleName() + " " + adUnitId + " " + what);
    }

    protected static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** A solid view in the ad's place, which tells the listener when it first becomes visible. */
    protected View makeView(Context context, int heightDp, Runnable onShow) {
        View view = new View(context) {
            private boolean shown = false;

            @Override
            protected void onVisibilityChanged(View changedView, int visibility) {
                super.onVisibilityChanged(changedView, visibility);
                if (isShown() && !shown && onShow != null) {
                    shown = true;
                    onShow.run();
                }
            }
        };
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        view.setMinimumHeight((int) (heightDp * context.getResources().getDisplayMetrics().density));
        return view;
    }

    public String getPreEcpm() {
        return ECPM;
    }

    public boolean isReady() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }
}
