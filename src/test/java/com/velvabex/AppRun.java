package com.velvabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.velvabex.game.GameActivity;
import com.velvabex.game.SplashActivity;
import com.velvabex.game.StartActivity;
import com.velvabex.utils.CustomSharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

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
        // address() is where the server actually listens, so the meta-data below follows whatever
        // port it got.
        server = new GameServer(0, new File(config));
        // Written into the package meta-data before any activity starts, so the app reads these
        // addresses.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PACKAGE).applicationInfo.metaData;
        metaData.putString("GAME_SERVER_URL", server.address());
        // WeChat API calls go to the same server.
        metaData.putString("WECHAT_API_URL", server.address());
    }

    /** Runs the main looper, and the app's threads, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Twenty seconds of wall time, after which the wait fails with AssertionError.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each turn moves the main looper 20 ms of looper time and sleeps 10 ms of real time,
            // so the app's other threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
            // The wanted intent is taken off the queue. Intents for other classes are dropped, so
            // the next peek sees newer ones.
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                started[0] = shadowOf(from).getNextStartedActivity();
                return true;
            }
            if (intent != null) {
                shadowOf(from).getNextStartedActivity();
            }
            return false;
        });
        // setup runs create, start and resume, as the system would.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Starts the launcher activity, as the phone's launcher does. */
    public SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(PACKAGE)).setup().get();
    }

    /** Waits for the start screen's permission request, grants it and answers it. */
    public String[] answerPermissions(StartActivity start) {
        // Gives the start screen a second to make its permission request before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // new int[n] is all zeros, which is PERMISSION_GRANTED for every permission.
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        return request.requestedPermissions;
    }

    /** A returning player's launch, through the splash ad into the game. */
    public GameActivity enterGame() {
        // AgreeProtocol 1 means the agreement was accepted, so the first-launch dialog is skipped.
        CustomSharedPreferences.getInstance(app).saveParam("AgreeProtocol", 1);
        StartActivity start = next(launch(), StartActivity.class);
        answerPermissions(start);
        return next(start, GameActivity.class);
    }

    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The scripts the game's JavaScript engine was given. */
    public static List<String> scripts() {
        // Each script the bridge passes to the engine is logged under this tag.
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    public static void waitForScript(String part) {
        waitFor(() -> scripts().stream().anyMatch(script -> script.contains(part)));
    }

    public static Dialog dialog() {
        // Returns null if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
