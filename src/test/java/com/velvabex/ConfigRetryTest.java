/*
 * Launches with the config endpoint answering 500 and waits for the titled dialog, then checks its
 * title, message and button text. The error code is cleared before the confirm button is pressed,
 * and reaching StartActivity proves that the retry fetched the config.
 */
package com.velvabex;

import static org.junit.Assert.assertEquals;

import com.velvabex.game.R;
import com.velvabex.game.SplashActivity;
import com.velvabex.game.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A config request the server answers with an error shows the retry dialog; retry loads again. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRetryTest {

    @Test
    public void serverErrorShowsRetryAndRetryLoadsTheConfig() throws Exception {
        AppRun run = new AppRun("stubs/server/config.json");
        run.server.configCode = 500;
        SplashActivity splash = run.launch();
        // Waits for a dialog that has the title view, since another dialog could be the latest at
        // first.
        AppRun.waitFor(() -> AppRun.dialog() != null && AppRun.dialog().findViewById(R.id.dialog_title) != null);
        assertEquals("温馨提示", AppRun.text(AppRun.dialog(), R.id.dialog_title));
        assertEquals("游戏服务器配置获取失败，请检查网络后重试", AppRun.text(AppRun.dialog(), R.id.dialog_content));
        assertEquals("重试", AppRun.text(AppRun.dialog(), R.id.dialog_confirm));

        // Zero lets the server answer normally; it is reset before the click so the retried
        // request gets through.
        run.server.configCode = 0;
        AppRun.dialog().findViewById(R.id.dialog_confirm).performClick();
        AppRun.next(splash, StartActivity.class);
    }
}
