/*
 * Drives a WeChat login. Asking for the open id with none saved sets a login state, and answers
 * carrying that state are then fed to the entry activity. A cancelled answer must close the
 * activity, and a successful one must produce exactly one wx callback and a saved open id starting
 * with o. A second request is answered from the saved id, and the login state stays the same.
 */
package com.velvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velvabex.android.KongLongZhiFuJing.wxapi.WXEntryActivity;
import com.velvabex.game.Proxy;
import com.velvabex.game.helper.WeChatHelper;
import com.velvabex.utils.CustomSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The WeChat open id comes from WeChat's login answer, then from the saved id. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    /** Hands WeChat's answer to the app's entry activity, the way WeChat's SDK sends it. */
    private static WXEntryActivity answer(AppRun run, SendAuth.Resp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppRun.PACKAGE;
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(run.app, args);
        // The intent that send started is taken from the application shadow and used to build the
        // entry activity; setup() runs it through its start lifecycle.
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(run.app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void loginAnswerEndsInTheOpenIdAndTheSavedIdAnswersNext() throws Exception {
        AppRun run = new AppRun("stubs/server/config.json");
        run.enterGame();
        Proxy.getWeChatOpenId("wx");
        String state = WeChatHelper.getInstance().getLoginState();
        // With no saved id, the request must have set a login state, which each answer below
        // echoes back.
        assertFalse(state.isEmpty());

        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.state = state;
        // A cancelled answer still has to finish the entry activity. The count further down shows
        // that it sent no wx callback.
        assertTrue(answer(run, cancelled).isFinishing());

        SendAuth.Resp login = new SendAuth.Resp();
        login.errCode = BaseResp.ErrCode.ERR_OK;
        login.code = "code-7";
        login.state = state;
        assertTrue(answer(run, login).isFinishing());
        AppRun.waitForScript("callCallback(\"wx\",");
        // Exactly one wx callback across both answers proves that only the successful login
        // answered the script.
        assertEquals(1, AppRun.scripts().stream().filter(script -> script.contains("callCallback(\"wx\",")).count());
        String openId = (String) CustomSharedPreferences.getInstance(run.app).getParam("WeChatOpenId", "");
        assertTrue(openId.startsWith("o"));
        assertTrue(AppRun.scripts().contains("evalString: velvabex_android_proxy.callCallback(\"wx\",{\"openid\":\"" + openId + "\"})"));

        // The id is now saved, so this request is answered from preferences; the unchanged state
        // shows that no new login was started.
        Proxy.getWeChatOpenId("again");
        AppRun.waitForScript("callCallback(\"again\",{\"openid\":\"" + openId + "\"})");
        assertEquals(state, WeChatHelper.getInstance().getLoginState());
    }
}
