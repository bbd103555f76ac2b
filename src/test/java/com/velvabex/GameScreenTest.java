/*
 * First builds a GameActivity directly, as the system would when restoring it, and checks that it
 * hands over to the splash screen. It then enters the game normally, pauses and resumes it through
 * Instrumentation, and reads the scripts log to see when login's callbacks ran. Back is sent to a
 * game callback set on GameHelper.
 */
package com.velvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.velvabex.game.GameActivity;
import com.velvabex.game.Proxy;
import com.velvabex.game.SplashActivity;
import com.velvabex.game.helper.GameHelper;
import com.velvabex.utils.GlobalGameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Scripts wait for the resumed game screen and then run in order; Back goes to the game. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Test
    public void scriptsQueueUntilResumedAndBackGoesToTheGame() throws Exception {
        AppRun run = new AppRun("stubs/server/config.json");
        // Restored by the system after the process was killed: it hands over to the launcher activity.
        GameActivity restored = Robolectric.buildActivity(GameActivity.class).setup().get();
        // A game screen not reached through the launch path finishes at once and starts the splash
        // screen.
        assertTrue(restored.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(restored).getNextStartedActivity().getComponent().getClassName());

        GameActivity game = run.enterGame();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();

        instrumentation.callActivityOnPause(game);
        // login gets three callback ids; the success id and the done id are expected here.
        Proxy.login("ok", "fail", "done");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After 100 ms of looper time, nothing carrying the success id has reached the engine
        // while paused.
        assertFalse(AppRun.scripts().stream().anyMatch(script -> script.contains("\"ok\"")));

        instrumentation.callActivityOnResume(game);
        AppRun.waitForScript("\"done\"");
        List<String> scripts = AppRun.scripts();
        // login answers with the device id as its code, and the done call must be the very next
        // script.
        int login = scripts.indexOf("evalString: velvabex_android_proxy.callCallback(\"ok\",{\"code\":\"" + GlobalGameConfig.getDeviceId() + "\"})");
        assertTrue(login >= 0);
        assertEquals("evalString: velvabex_android_proxy.callCallback(\"done\")", scripts.get(login + 1));

        boolean[] back = {false};
        // The callback records whether it was given this game activity.
        GameHelper.getInstance().setGameBackCallback(activity -> back[0] = activity == game);
        game.onBackPressed();
        assertTrue(back[0]);
        // Back is handled by the callback, and the activity keeps running.
        assertFalse(game.isFinishing());
    }
}
