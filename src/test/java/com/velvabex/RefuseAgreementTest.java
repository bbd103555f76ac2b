/*
 * Launches the app, answers the permission requests and presses cancel on the agreement dialog. It
 * then checks that the start screen finishes and that no AgreeProtocol key was stored. A second
 * launch in the same process must ask for no permission, must show the agreement again with its
 * cancel button, and must keep the BuildConfig permission names unchanged.
 */
package com.velvabex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.velvabex.game.BuildConfig;
import com.velvabex.game.R;
import com.velvabex.game.StartActivity;
import com.velvabex.utils.CustomSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** "不同意" closes the app; a second start in the same process asks for the right names. */
@RunWith(RobolectricTestRunner.class)
public class RefuseAgreementTest {

    @Test
    public void refusingClosesAndASecondStartKeepsThePermissionNames() throws Exception {
        AppRun run = new AppRun("stubs/server/config.json");
        StartActivity start = AppRun.next(run.launch(), StartActivity.class);
        run.answerPermissions(start);
        AppRun.dialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(start.isFinishing());
        assertFalse(CustomSharedPreferences.getInstance(run.app).containKey("AgreeProtocol"));

        StartActivity again = AppRun.next(run.launch(), StartActivity.class);
        // Idling one second of main-looper time lets the work that the second launch posted run
        // before the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Granted at the first start, so nothing is asked again and the agreement shows again.
        assertNull(shadowOf(again).getLastRequestedPermission());
        // These are static arrays that live for the whole process, so this check shows that the
        // first start left the permission names as they were built.
        assertArrayEquals(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, BuildConfig.OptionalPermission);
        assertEquals("android.permission.INTERNET", BuildConfig.NecessaryPermission[0]);
        assertEquals(View.VISIBLE, AppRun.dialog().findViewById(R.id.dialog_cancel).getVisibility());
        assertTrue(AppRun.dialog().isShowing());
    }
}
