/*
 * Runs one game session and uses each ad type in turn. For reward, full-screen and interstitial
 * ads the test waits for the script callback or analytics event and then for a second load log.
 * Banner and native containers are shown and hidden through Proxy while their visibility is
 * checked. The two helpers read Robolectric's captured logs: exact GroMore messages and
 * TalkingData event lines.
 */
package com.velvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.velvabex.game.GameActivity;
import com.velvabex.game.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Each ad type loads, shows through Proxy, reports its events and reloads after use. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Counts exact matches among a tag's log messages; a load count of 2 means the first load plus
     * one reload after the ad was used.
     */
    private static int count(String tag, String message) {
        return Collections.frequency(AppRun.logs(tag), message);
    }

    private static boolean reported(String event, String what) {
        // Matches a line that starts with onEvent and the event name and whose JSON carries an
        // event field with the given value.
        return AppRun.logs("TalkingData").stream().anyMatch(log -> log.startsWith("onEvent " + event) && log.contains("\"event\":\"" + what + "\""));
    }

    @Test
    public void everyAdTypeShowsReportsAndReloads() throws Exception {
        AppRun run = new AppRun("stubs/server/config.json");
        GameActivity game = run.enterGame();
        // Waiting for native's OnLoad gives the ads time to load before anything is shown.
        AppRun.waitFor(() -> reported("NativeAdEvent", "OnLoad"));

        Proxy.showRewardVideoAd("ok", "reward");
        // The reward callback reports the ad as shown and rewarded, with code 0 and ecpm 120.
        AppRun.waitForScript("callCallback(\"reward\",{\"shown\":true,\"reward\":true,\"errorCode\":0,\"errorMsg\":\"\",\"ecpm\":120})");
        // The test server records its report requests, and one with event_type=3 must arrive.
        AppRun.waitFor(() -> run.server.reports.stream().anyMatch(report -> report.contains("event_type=3")));
        AppRun.waitFor(() -> count("GroMore", "TTRewardAd 947100002 load") == 2);
        assertTrue(reported("RewardVideoAdEvent", "OnClose"));

        Proxy.showFullScreenVideoAd();
        // Full-screen video answers the game through a GA function call that carries the ecpm.
        AppRun.waitForScript("GA.invokeFullScreenVideoAdPlayCallback(120)");
        AppRun.waitFor(() -> count("GroMore", "TTFullVideoAd 947100003 load") == 2);

        Proxy.showInterstitialAd();
        AppRun.waitFor(() -> reported("InterstitialAdEvent", "OnClose"));
        AppRun.waitFor(() -> count("GroMore", "TTInterstitialAd 947100005 load") == 2);

        // The banner and native containers follow the game's own view in the order GameActivity made them.
        ViewGroup content = game.findViewById(android.R.id.content);
        // Children 1 and 2 are read before any show, so the later checks refer to these same
        // views.
        View banner = content.getChildAt(1);
        View nativeAd = content.getChildAt(2);
        // Zero offsets and zero size are passed in the same options to both banner and native.
        String options = "{\"offsetX\":0,\"offsetY\":0,\"width\":0,\"height\":0}";
        Proxy.showBanner(options);
        // Two shows followed by one hide leave the banner visible, and only the second hide makes
        // it invisible, so hides pair with shows.
        Proxy.showBanner(options);
        AppRun.waitFor(() -> reported("BannerAdEvent", "OnShow"));
        Proxy.hideBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        Proxy.hideBanner();
        AppRun.waitFor(() -> banner.getVisibility() == View.INVISIBLE);

        Proxy.showNativeAd(options);
        AppRun.waitFor(() -> reported("NativeAdEvent", "OnShow"));
        // Visibility is checked right after the OnShow event, before the hide.
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        Proxy.hideNativeAd();
        AppRun.waitFor(() -> nativeAd.getVisibility() == View.INVISIBLE);
        // The native ad loads again after it is hidden, as the other types do after use.
        AppRun.waitFor(() -> count("GroMore", "TTUnifiedNativeAd 947100006 load") == 2);
    }
}
