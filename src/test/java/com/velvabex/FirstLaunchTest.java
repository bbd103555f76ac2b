/*
 * With no saved agreement, a launch shows the health advice on the splash screen while the logo is
 * still translucent, then opens the start screen once the config gives a logo URL. The start
 * screen loads its background, asks for six permissions and, once they are granted, has GroMore
 * set up, a device id saved and the agreement dialog shown. One of the dialog's links opens a web
 * page, and agreeing saves the flag and starts the game.
 */
package com.velvabex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tendcloud.tenddata.TalkingDataGA;
import com.velvabex.game.GameActivity;
import com.velvabex.game.R;
import com.velvabex.game.SplashActivity;
import com.velvabex.game.StartActivity;
import com.velvabex.game.WebViewActivity;
import com.velvabex.utils.CustomClickableSpan;
import com.velvabex.utils.CustomSharedPreferences;
import com.velvabex.utils.GlobalGameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A first launch from the launcher, through the agreement into the game. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    /**
     * The expected advice text, the same on the splash and start screens.
     */
    private static final String ADVICE = "健康游戏忠告\n抵制不良游戏，拒绝盗版游戏。\n注意自我保护，谨防受骗上当。\n适度游戏益脑，沉迷游戏伤身。\n合理安排时间，享受健康生活。";

    @Test
    public void firstLaunchShowsAdviceLoadsConfigAndAgreementLeadsIntoGame() throws Exception {
        AppRun run = new AppRun("stubs/server/config.json");
        SplashActivity splash = run.launch();
        assertEquals(ADVICE, ((TextView) splash.findViewById(R.id.advice)).getText().toString());
        ImageView logo = splash.findViewById(R.id.logo);
        // The logo starts translucent and is fully opaque by the time the start screen opens.
        assertTrue(logo.getAlpha() < 1f);

        StartActivity start = AppRun.next(splash, StartActivity.class);
        assertTrue(logo.getAlpha() >= 1f);
        // The config's logo URL sits under the server address that AppRun set in the metadata.
        assertEquals(run.server.address() + "/logo.png", GlobalGameConfig.getLaunchLogo());
        assertEquals(ADVICE, ((TextView) start.findViewById(R.id.advice)).getText().toString());
        ImageView bg = start.findViewById(R.id.bg);
        // The background arrives later, so the test waits until it is a bitmap drawable.
        AppRun.waitFor(() -> bg.getDrawable() instanceof BitmapDrawable);

        String[] asked = run.answerPermissions(start);
        // The permissions are asked for together in this order.
        assertArrayEquals(new String[]{"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE", "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"}, asked);
        // The GroMore log shows initialisation with app id 5100001 by this point.
        assertTrue(AppRun.logs("GroMore").contains("initialize appId:5100001"));

        // The MSA stand-in offers no OAID, so the analytics' device id is the one kept.
        String deviceId = TalkingDataGA.getDeviceId(run.app);
        // The same id is held by GlobalGameConfig and saved under DeviceId.
        assertEquals(deviceId, GlobalGameConfig.getDeviceId());
        assertEquals(deviceId, CustomSharedPreferences.getInstance(run.app).getParam("DeviceId", ""));

        assertEquals("用户协议与隐私政策", AppRun.text(AppRun.dialog(), R.id.dialog_title));
        assertEquals("不同意", AppRun.text(AppRun.dialog(), R.id.dialog_cancel));
        TextView content = AppRun.dialog().findViewById(R.id.dialog_content);
        // The dialog text carries the agreement links as spans, and there are exactly two of them.
        CustomClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), CustomClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        // The click only records an intent in the shadow; the activity itself is not started.
        Intent page = shadowOf(start).getNextStartedActivity();
        assertEquals("https://agreement.example:6081/yszc.html", page.getStringExtra("URL"));
        // Built by hand from that intent so that the loaded URL can be checked.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // WebViewActivity's only content is the WebView, so it is child 0 of the content frame.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://agreement.example:6081/yszc.html", shadowOf(webView).getLastLoadedUrl());

        TextView agree = AppRun.dialog().findViewById(R.id.dialog_confirm);
        assertEquals("同意并继续", agree.getText().toString());
        agree.performClick();
        // Agreeing stores AgreeProtocol as 1, the value enterGame presets to skip this dialog.
        assertEquals(1, CustomSharedPreferences.getInstance(run.app).getParam("AgreeProtocol", 0));
        AppRun.next(start, GameActivity.class);
        // The start screen finishes once it has handed over to the game.
        assertTrue(start.isFinishing());
    }
}
