// Stand-in for the Cocos2d-x engine (org.cocos2dx.lib): knows the game activity and runs work on the
// engine's GL thread, here a thread of its own named GLThread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

public class Cocos2dxHelper {
    private static Activity sActivity;
    private static HandlerThread sGLThread;
    private static Handler sGLHandler;

    public static void init(Activity activity) {
        sActivity = activity;
        if (sGLThread != null) {
            sGLThread.quitSafely();
        }
        sGLThread = new HandlerThread("GLThread");
        sGLThread.start();
        sGLHandler = new Handler(sGLThread.getLooper());
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void runOnGLThread(Runnable runnable) {
        sGLHandler.post(runnable);
    }
}
