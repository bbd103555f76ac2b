package com.velvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velvabex.game.R;
import com.velvabex.game.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.GameServer;

/** A newer version below the minimum forces the update, whose download retries after a failure. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Waits for a showing AlertDialog whose message equals the given text exactly, so an earlier
     * dialog with another message does not satisfy it.
     */
    private static AlertDialog waitForDialog(String message) {
        AppRun.waitFor(() -> AppRun.dialog() instanceof AlertDialog && AppRun.dialog().isShowing()
                && message.equals(((TextView) AppRun.dialog().findViewById(android.R.id.message)).getText().toString()));
        return (AlertDialog) AppRun.dialog();
    }

    @Test
    public void forcedUpdateDownloadsChecksAndAsksToInstall() throws Exception {
        AppRun run = new AppRun("src/test/resources/update-config.json");
        // An activity with a filter for ACTION_INSTALL_PACKAGE on content URIs of the archive type
        // is registered, so the install intent has an activity to resolve to.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallActivity");
        shadowOf(run.app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_INSTALL_PACKAGE);
        filter.addDataScheme("content");
        filter.addDataType("application/vnd.android.package-archive");
        shadowOf(run.app.getPackageManager()).addIntentFilterForActivity(installer, filter);

        SplashActivity splash = run.launch();
        // The device reads the downloaded file as the archive the server stand-in serves.
        File download = new File(splash.getExternalCacheDir(), "download/" + AppRun.PACKAGE + ".apk");
        // The real package info of target/update.apk is read here, and the shadow then returns it
        // for the download path.
        PackageInfo archive = run.app.getPackageManager().getPackageArchiveInfo(new File("target/update.apk").getAbsolutePath(), 0);
        shadowOf(run.app.getPackageManager()).setPackageArchiveInfo(download.getAbsolutePath(), archive);
        AlertDialog update = waitForDialog("您的游戏版本过低，请更新后重启");
        // With the negative button gone, the player cannot decline a forced update.
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // The address is kept before stopping, so that a new server can be started later on the
        // same port.
        String address = run.server.address();
        run.server.stop();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog failed = waitForDialog("下载更新失败(-3)");
        assertEquals("重试", failed.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        new GameServer(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)), new File("src/test/resources/update-config.json"));
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The retry brings back the update prompt, which has to be accepted again before the
        // download runs.
        waitForDialog("您的游戏版本过低，请更新后重启").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Installs are not yet allowed: the settings screen opens, and answers cancelled even
        // when the player has allowed them there.
        AppRun.waitFor(() -> {
            Intent intent = shadowOf(splash).peekNextStartedActivity();
            return intent != null && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(intent.getAction());
        });
        // Permission is granted before the cancelled result is delivered, so the install must go
        // ahead on the app's own check of the permission.
        shadowOf(run.app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        AppRun.waitFor(() -> {
            Intent intent = shadowOf(splash).peekNextStartedActivity();
            return intent != null && Intent.ACTION_INSTALL_PACKAGE.equals(intent.getAction());
        });
        // getNextStartedActivity removes the intent from the queue, unlike the
        // peekNextStartedActivity calls in the waits above.
        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals("content://com.velvabex.android.KongLongZhiFuJing.fileProvider/download/com.velvabex.android.KongLongZhiFuJing.apk", install.getData().toString());
        ProgressBar progress = splash.findViewById(R.id.progressbar);
        // Max and progress must both equal the archive's byte length, which means the bar is full.
        // The long length is cast to int to compare with them.
        int size = (int) new File("target/update.apk").length();
        assertEquals(size, progress.getMax());
        assertEquals(size, progress.getProgress());
        assertEquals("下载完成，准备安装", ((TextView) splash.findViewById(R.id.progresstext)).getText().toString());
    }
}
