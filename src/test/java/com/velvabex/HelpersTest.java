/*
 * Exercises shared helpers directly, without entering the game: typed preferences, HTTP calls
 * against a local GameServer with Gson parsing through Kson, a ModalDialog with no colour or
 * listener, and GameEngineHelper forwarding lifecycle calls to one listener. Each test builds what
 * it needs, and only the HTTP test waits on the looper.
 */
package com.velvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velvabex.gameenginehelper.GameEngineHelper;
import com.velvabex.utils.CustomSharedPreferences;
import com.velvabex.utils.Kson;
import com.velvabex.utils.ModalDialog;
import com.velvabex.utils.R;
import com.velvabex.utils.model.AdConfigItem;
import com.velvabex.utils.net.HttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.GameServer;

/** The helpers other code calls. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void preferencesKeepPrimitivesAndSerializableObjects() {
        CustomSharedPreferences preferences = CustomSharedPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.saveParam("name", "玩家");
        preferences.saveParam("level", 7);
        preferences.saveParam("music", false);
        preferences.saveParam("volume", 0.5f);
        preferences.saveParam("time", 1700000000000L);
        // An ArrayList is accepted because it is Serializable, while a plain Object is refused
        // with IllegalArgumentException.
        preferences.saveParam("items", new ArrayList<>(Arrays.asList("sword", "shield")));
        assertEquals("玩家", preferences.getParam("name", ""));
        // Each getter returns the type that was stored under the key.
        assertEquals(7, preferences.getParam("level", 0));
        assertEquals(false, preferences.getParam("music", true));
        assertEquals(0.5f, preferences.getParam("volume", 0f));
        assertEquals(1700000000000L, preferences.getParam("time", 0L));
        // A null default still gives back the stored list.
        assertEquals(Arrays.asList("sword", "shield"), preferences.getParam("items", null));
        // A key that was never saved returns the default, here null.
        assertNull(preferences.getParam("missing", null));
        assertThrows(IllegalArgumentException.class, () -> preferences.saveParam("bad", new Object()));
        preferences.remove("level");
        assertFalse(preferences.containKey("level"));
    }

    @Test
    public void httpUtilsSendsTheAppidHeaderAndKsonReadsTheAnswer() throws Exception {
        // GameServer is given port 0 and the stub config; requests go to its address().
        GameServer server = new GameServer(0, new File("stubs/server/config.json"));
        // init sets the appid that the WithAppid calls add; the recorded report shows it placed
        // before the query the URL already had.
        HttpUtils.init(RuntimeEnvironment.getApplication(), "outside-app");
        JSONObject[] answers = new JSONObject[2];
        HttpUtils.HttpListener listener = new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                answers[0] = response;
            }

            @Override
            public void onFail(JSONObject error) {
                answers[1] = error;
            }
        };
        HttpUtils.httpGetWithAppid(server.address() + "/default/put/reportAndroid?event_type=9", listener);
        AppRun.waitFor(() -> answers[0] != null);
        // The report endpoint replies with code 0.
        assertEquals(0, answers[0].getInt("code"));
        assertTrue(server.reports.contains("appid=outside-app&event_type=9"));

        answers[0] = null;
        // Posts an empty JSON body to the config endpoint.
        HttpUtils.httpPostWithAppid(server.address() + "/default/extra/getAppConfigs", new JSONObject(), listener);
        AppRun.waitFor(() -> answers[0] != null);
        // The bannerAd list is read as JSON text and parsed by Kson's Gson into AdConfigItem
        // objects.
        String slots = answers[0].getJSONObject("data").getJSONObject("AdSequeue").getString("bannerAd");
        List<AdConfigItem> items = Kson.getGson().fromJson(slots, new TypeToken<List<AdConfigItem>>(){}.getType());
        // 947100004 is the position of the first banner slot in the stub config.
        assertEquals("947100004", items.get(0).adPos);

        // A plain GET to an unknown path must end in onFail.
        HttpUtils.httpGet(server.address() + "/missing", listener);
        AppRun.waitFor(() -> answers[1] != null);
    }

    @Test
    public void modalDialogWithoutColourOrListenerShowsItsLabelAndCloses() {
        ModalDialog dialog = new ModalDialog(Robolectric.buildActivity(Activity.class).setup().get());
        // With a null listener, clicking the button still closes the dialog.
        dialog.setConfirm("知道了", null);
        dialog.show();
        TextView confirm = dialog.findViewById(R.id.dialog_confirm);
        // Without a set colour, the label is still drawn in a colour that is not fully
        // transparent.
        assertNotEquals(0, Color.alpha(confirm.getCurrentTextColor()));
        confirm.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gameEngineHelperForwardsTheLifecycle() {
        // Built but not created; the helper is called directly instead.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<String> calls = new ArrayList<>();
        // A resume before any listener is set must neither fail nor be recorded.
        GameEngineHelper.onActivityResume(activity);
        GameEngineHelper.setGameActivityListener(new GameEngineHelper.ActivityListener() {
            @Override
            public void onCreate(Activity created) {
                // getGameActivity already returns the created activity when onCreate is called.
                calls.add("create " + (GameEngineHelper.getGameActivity() == created));
            }

            @Override
            public void onResume(Activity resumed) {
                calls.add("resume");
            }

            @Override
            public void onPause(Activity paused) {
                calls.add("pause");
            }

            @Override
            public void onBackPressed(Activity back) {
                calls.add("back");
            }
        });
        GameEngineHelper.onActivityCreate(activity);
        GameEngineHelper.onActivityResume(activity);
        GameEngineHelper.onActivityPause(activity);
        GameEngineHelper.onBackPressed(activity);
        // Clearing the listener stops forwarding, so the later pause adds nothing.
        GameEngineHelper.setGameActivityListener(null);
        GameEngineHelper.onActivityPause(activity);
        assertEquals(Arrays.asList("create true", "resume", "pause", "back"), calls);
        // After the listener is cleared, getGameActivity still returns this activity.
        assertSame(activity, GameEngineHelper.getGameActivity());
    }
}
