package com.velvabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.GameServer;

/**
 * Runs the app the way a phone does: the game's server stand-in on a loopback port, the address
 * settings pointed at it, and activities started from the intents the app sends.
 */
public class AppRun {
    public static final String PACKAGE = "com.velvabex.android.KongLongZhiFuJing";
    public final GameServer server;
    public final Application app = RuntimeEnvironment.getApplication();

    public AppRun(String config) throws IOException {
        server = new GameServer(0, new File(config));
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PACKAGE).applicationInfo.metaData;
        metaData.putString("GAME_SERVER_URL", server.address());
        metaData.putString("WECHAT_API_URL", server.address());
    }

    /** Runs the main looper, and the app's threads, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another of the given class, and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                started[0] = shadowOf(from).getNextStartedActivity();
                return true;
            }
            if (intent != null) {
                shadowOf(from).getNextStartedActivity();
            }
            return false;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(type, app.getPackageManager().getLaunchIntentForPackage(PACKAGE)).setup();
    }
}
