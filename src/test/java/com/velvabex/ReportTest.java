package com.velvabex;

import static org.junit.Assert.assertTrue;

import com.velvabex.game.Proxy;
import com.velvabex.utils.GlobalGameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user id, activation, register and key actions reach the server and the ocean engine SDK. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void reportsReachTheServerAndTheOceanEngine() throws Exception {
        AppRun run = new AppRun("stubs/server/config.json");
        run.enterGame();
        String device = "appid=velvabex-game&oaid=" + GlobalGameConfig.getDeviceId();

        Proxy.setUserId("u1001");
        // The two report checks below do not wait, so they rely on both event-type reports being
        // recorded by the time the register line is logged.
        AppRun.waitFor(() -> AppRun.logs("AppLog").contains("register method:Android success:true"));
        assertTrue(run.server.reports.contains(device + "&uid=u1001&event_type=1"));
        assertTrue(run.server.reports.contains(device + "&uid=u1001&event_type=2"));
        assertTrue(AppRun.logs("AppLog").contains("init appId:300001 channel:AndroidOfficial"));

        Proxy.reportKeyAction("level_5");
        AppRun.waitFor(() -> run.server.reports.contains(device + "&uid=u1001&event_type=25&key_action=level_5"));
    }
}
