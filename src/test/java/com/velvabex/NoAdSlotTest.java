/*
 * Starts the app with a config whose ad types have no slot, or a slot naming no platform, and
 * enters the game. It then calls each ad entry point. The reward-video call must reach the script
 * callback with shown and reward false and code -9999, and it must show the no-ad toast. The
 * banner and native calls only have to return.
 */
package com.velvabex;

import static org.junit.Assert.assertEquals;

import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.game.GameActivity;
import com.velvabex.game.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Ad types without a slot, or with one that names no platform: the launch goes on into the game and every call is answered. */
@RunWith(RobolectricTestRunner.class)
public class NoAdSlotTest {

    @Test
    public void launchGoesOnAndAdCallsAreAnsweredWithoutSlots() throws Exception {
        AppRun run = new AppRun("src/test/resources/no-ad-slots.json");
        GameActivity game = run.enterGame();

        Proxy.showRewardVideoAd("ok", "cb");
        AppRun.waitForScript("callCallback(\"cb\",{\"shown\":false,\"reward\":false,\"errorCode\":-9999");
        AppRun.waitFor(() -> "暂无合适的广告，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        int[] closed = {0};
        AdManager.getInstance().showFullScreenVideoAd(game, new BaseFullScreenVideoAd.AdListener() {
            @Override
            public void onClose(int ecpm) {
                closed[0] = ecpm;
            }

            @Override
            public void onShow(int ecpm) {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onSkipped() {
            }
        });
        // No wait comes before this check, so onClose must already have run inside
        // showFullScreenVideoAd; otherwise closed would still be 0.
        assertEquals(-9999, closed[0]);
        Proxy.showFullScreenVideoAd();
        // Zero position and size are enough here, because nothing checks what these banner and
        // native calls show, only that they return without throwing.
        AdManager.getInstance().showBanner(game, 0, 0, 0, 0);
        AdManager.getInstance().hideBanner();
        AdManager.getInstance().showNativeAd(game, 0, 0, 0, 0);
        AdManager.getInstance().hideNativeAd();
    }
}
