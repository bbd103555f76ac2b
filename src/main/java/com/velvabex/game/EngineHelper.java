/*
 * Gives Java code access to the Cocos game activity. It hands JavaScript to GameActivity to queue
 * or run, returns the current activity held by Cocos2dxHelper, and replaces the current screen
 * with GameActivity using a fade.
 */
package com.velvabex.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.velvabex.utils.GLogger;

import org.cocos2dx.lib.Cocos2dxHelper;

public class EngineHelper {
    /**
     * Requires Cocos2dxHelper's activity to be a GameActivity; any other activity makes the cast
     * throw.
     */
    public static void runJsCode(String code) {
        ((GameActivity) Cocos2dxHelper.getActivity()).addJsCode(code);
    }

    public static Activity getGameActivity() {
        return Cocos2dxHelper.getActivity();
    }

    /**
     * All steps run on currentActivity's UI thread, and finish comes after startActivity so the
     * caller leaves the back stack once the game screen is launched.
     */
    public static void switchToGameActivity(Activity currentActivity) {
        currentActivity.runOnUiThread(() -> {
            GLogger.d("try to switch to cocos game activity");
            Intent intent = new Intent(currentActivity, GameActivity.class);
            currentActivity.startActivity(intent);
            currentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            currentActivity.finish();
        });
    }

    private static boolean isTopActivity(Activity currentActivity) {
        ActivityManager am = (ActivityManager) currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        GLogger.d("current activity : %s", cn.getClassName());
        return cn.getClassName().contains(currentActivity.getLocalClassName());
    }
}
