/*
 * Stores a device id as a returning install would have, makes the app label plain text, and enters
 * the game. It then checks that the game name comes from that label and that the splash ad
 * 887100001 is logged as shown before dismissed. TalkingData must get the saved id as its account
 * and a SplashAdEvent OnShow for that ad.
 */
package com.velvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import com.velvabex.utils.CustomSharedPreferences;
import com.velvabex.utils.GlobalGameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A returning launch shows the splash ad, reports it, and opens the game when it closes. */
@RunWith(RobolectricTestRunner.class)
public class ReturningLaunchTest {

    @Test
    public void splashAdShowsAndClosesIntoTheGame() throws Exception {
        AppRun run = new AppRun("stubs/server/config.json");
        // This id is saved before launch, so the device id checked further down must be this saved
        // value and not a newly made one.
        CustomSharedPreferences.getInstance(run.app).saveParam("DeviceId", "saved-device");
        // A label given as plain text rather than as a resource.
        ApplicationInfo info = shadowOf(run.app.getPackageManager()).getInternalMutablePackageInfo(AppRun.PACKAGE).applicationInfo;
        info.labelRes = 0;
        info.nonLocalizedLabel = "Velvabex";
        run.enterGame();
        assertEquals("Velvabex", GlobalGameConfig.getGameName());

        List<String> ads = AppRun.logs("GroMore");
        assertTrue(ads.indexOf("TTSplashAd 887100001 show") < ads.indexOf("TTSplashAd 887100001 dismiss"));
        assertEquals("saved-device", GlobalGameConfig.getDeviceId());
        List<String> events = AppRun.logs("TalkingData");
        assertTrue(events.contains("account saved-device"));
        assertTrue(events.stream().anyMatch(event -> event.startsWith("onEvent SplashAdEvent") && event.contains("\"event\":\"OnShow\"") && event.contains("887100001")));
    }
}
