/*
 * Enters the game once and then calls Proxy's static methods in a row, checking each result on the
 * Android side. Direct getters are asserted at once, while the toast, the modal and exit come
 * about on the main looper, so the test waits for them. The modal's answer is read from the
 * scripts log, because that is how results reach JavaScript.
 */
package com.velvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AlertDialog;

import com.velvabex.game.GameActivity;
import com.velvabex.game.Proxy;
import com.velvabex.game.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The game's JavaScript calls into the app through Proxy's static methods. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Test
    public void proxyAnswersTheGame() throws Exception {
        AppRun run = new AppRun("stubs/server/config.json");
        GameActivity game = run.enterGame();

        Proxy.setClipboardData("邀请码 42");
        assertEquals("邀请码 42", Proxy.getClipboardData());

        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        Proxy.vibrateShort();
        // vibrateShort lasts 15 ms and vibrateLong 400 ms, read from the shadow vibrator's most
        // recent duration.
        assertEquals(15L, shadowOf(vibrator).getMilliseconds());
        Proxy.vibrateLong();
        assertEquals(400L, shadowOf(vibrator).getMilliseconds());

        Proxy.showLoading("加载中 1/3");
        // The latest dialog is the loading dialog that showLoading just opened, and the text
        // passed in is its one line.
        Dialog loading = AppRun.dialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中 1/3", AppRun.text(loading, R.id.loading_text));
        Proxy.hideLoading();
        // hideLoading closes that same dialog instance.
        assertFalse(loading.isShowing());

        // showToast takes JSON and shows its title field.
        Proxy.showToast("{\"title\":\"已领取\"}");
        AppRun.waitFor(() -> "已领取".equals(ShadowToast.getTextOfLatestToast()));

        Proxy.showModal("标题", "内容", "好", "取消", "modal");
        // The modal opens later on the main looper, so the test waits until the latest dialog is
        // an AlertDialog.
        AppRun.waitFor(() -> AppRun.dialog() instanceof AlertDialog);
        ((AlertDialog) AppRun.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Pressing the negative button sends the modal's callback id with false and then true to
        // the script engine.
        AppRun.waitForScript("callCallback(\"modal\",false,true)");

        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the system bars and match both screenWidth and windowHeight.
        game.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        JSONObject info = new JSONObject(Proxy.getSystemInfoSync());
        assertEquals(metrics.widthPixels, info.getInt("screenWidth"));
        assertEquals(metrics.heightPixels, info.getInt("windowHeight"));
        assertEquals("Velvabex Game", info.getString("appName"));
        JSONObject query = new JSONObject(Proxy.getLaunchOptionsSync()).getJSONObject("query");
        assertEquals("velvabex-game", query.getString("appId"));
        // An unset channel comes back as an empty string, not as a missing field.
        assertEquals("", query.getString("channel"));

        Proxy.exitApplication();
        // exitApplication finishes the game activity.
        AppRun.waitFor(game::isFinishing);
    }
}
