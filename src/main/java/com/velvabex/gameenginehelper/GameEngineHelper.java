/*
 * Static relay between the host game activity and engine-side code. The activity's lifecycle
 * callbacks call the onActivity* and onBackPressed entry points, which forward to the one
 * registered ActivityListener, while script and Unity message calls go to their own hooks. All
 * state lives in static fields, so it is shared across the process, and each forwarder does
 * nothing while its target is null.
 */
package com.velvabex.gameenginehelper;

import android.app.Activity;

public class GameEngineHelper {
    /**
     * Set only by onActivityCreate, so getGameActivity returns null before the first call.
     */
    private static Activity gameActivity;
    private static ActivityListener activityListener;
    private static JSCodeRunner jsCodeRunner;
    private static UnityHelper unityHelper;

    public interface JSCodeRunner {
        void run(String jsCode);
    }

    public interface UnityHelper {
        void UnitySendMessage(String obj_name, String message_name, String argument);
    }

    public interface ActivityListener{
        void onCreate(Activity activity);
        void onResume(Activity activity);
        void onPause(Activity activity);
        void onBackPressed(Activity activity);
    }


    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static void onActivityCreate(Activity gameActivity) {
        // The activity is stored before the listener is notified, so a listener calling
        // getGameActivity inside onCreate already sees it; a listener registered after this call
        // never gets onCreate.
        GameEngineHelper.gameActivity = gameActivity;
        if (activityListener!=null){
            activityListener.onCreate(gameActivity);
        }
    }

    public static void onActivityPause(Activity gameActivity) {
        if (activityListener!=null){
            activityListener.onPause(gameActivity);
        }
    }

    public static void onActivityResume(Activity gameActivity) {
        if (activityListener!=null){
            activityListener.onResume(gameActivity);
        }
    }

    public static void onBackPressed(Activity gameActivity){
        if (activityListener!=null){
            activityListener.onBackPressed(gameActivity);
        }
    }
    public static void setGameActivityListener(ActivityListener listener){
        activityListener = listener;
    }

    public static void runJSCode(String jsCode){
        if (jsCodeRunner!=null){
            jsCodeRunner.run(jsCode);
        }
    }

    public static void sendUnityMessage(String obj_name, String message_name, String argument){
        if (unityHelper!=null){
            unityHelper.UnitySendMessage(obj_name,message_name,argument);
        }
    }
}
