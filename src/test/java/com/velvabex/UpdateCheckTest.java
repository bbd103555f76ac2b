/*
 * Launches with the update config and lets installs be requested. It makes the package manager
 * describe the download path as an archive of com.example.other. Once the update prompt is
 * accepted, the app must show the verification-failed toast, delete the downloaded file and start
 * no activity, so no install intent is sent.
 */
package com.velvabex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velvabex.game.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A downloaded archive of another package is deleted, not installed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void archiveOfAnotherPackageIsRefused() throws Exception {
        AppRun run = new AppRun("src/test/resources/update-config.json");
        // Installs are allowed from the start, so accepting the prompt leads straight to checking
        // the archive rather than to the settings screen.
        shadowOf(run.app.getPackageManager()).setCanRequestPackageInstalls(true);
        SplashActivity splash = run.launch();
        File download = new File(splash.getExternalCacheDir(), "download/" + AppRun.PACKAGE + ".apk");
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        // The archive info is set right after launch, before the prompt is accepted, so it is in
        // place for that path when the downloaded file is checked.
        shadowOf(run.app.getPackageManager()).setPackageArchiveInfo(download.getAbsolutePath(), other);

        // The message is matched only by its start, so the check holds whatever text follows the
        // version warning.
        AppRun.waitFor(() -> AppRun.dialog() instanceof AlertDialog && AppRun.dialog().findViewById(android.R.id.message) != null
                && ((TextView) AppRun.dialog().findViewById(android.R.id.message)).getText().toString().startsWith("您的游戏版本过低"));
        ((AlertDialog) AppRun.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(download.exists());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
