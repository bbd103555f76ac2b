package com.velvabex;

import android.widget.TextView;

import com.velvabex.game.R;
import com.velvabex.game.SplashActivity;
import com.velvabex.game.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the game's server stand-in, then the app launched from the launcher in
 * Robolectric, printing what each screen shows up to the first screen after the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppRun run = new AppRun(System.getProperty("config", "stubs/server/config.json"));
        System.out.println("server stand-in: " + run.server.address());
        SplashActivity splash = run.launch();
        System.out.println("[SplashActivity] " + ((TextView) splash.findViewById(R.id.advice)).getText());
        StartActivity start = AppRun.next(splash, StartActivity.class);
        System.out.println("[StartActivity] " + ((TextView) start.findViewById(R.id.advice)).getText());
        System.out.println("[StartActivity] permissions asked and granted: " + String.join(", ", run.answerPermissions(start)));
        // The dialog comes only after the permission answers, so wait until it has its title view
        // before reading its three texts.
        AppRun.waitFor(() -> AppRun.dialog() != null && AppRun.dialog().findViewById(R.id.dialog_title) != null);
        System.out.println("[StartActivity dialog] " + AppRun.text(AppRun.dialog(), R.id.dialog_title)
                + " | " + AppRun.text(AppRun.dialog(), R.id.dialog_confirm) + " | " + AppRun.text(AppRun.dialog(), R.id.dialog_cancel));
        run.server.stop();
    }
}
