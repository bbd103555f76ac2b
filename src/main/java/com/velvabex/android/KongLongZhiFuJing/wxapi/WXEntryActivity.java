/*
 * Handles WeChat's callback intents. Each intent goes to the WeChat API's handleIntent, which
 * calls onReq or onResp, and the activity finishes after either one, or at once if the intent is
 * not handled. For a login answer, the open id arrives later through an HTTP GET whose listener
 * runs after the activity has finished, so that listener uses the application to save the id.
 */
package com.velvabex.android.KongLongZhiFuJing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.velvabex.game.helper.WeChatHelper;
import com.velvabex.utils.CustomSharedPreferences;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.NetTools;

import org.json.JSONObject;

/**
 * Receives WeChat's answers. A login answer with the state WeChatHelper sent has its code exchanged
 * for the open id, which is saved and handed to WeChatHelper.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent this reused instance was just given.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // handleIntent returns false for an intent it cannot take, and finishing then keeps this
        // activity, which has no content view, from lingering.
        if (!WeChatHelper.getInstance().getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        GLogger.d("WeChat resp type:%d code:%d", resp.getType(), resp.errCode);
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // Answers carrying another state or no code are dropped without a request.
            if (WeChatHelper.getInstance().getLoginState().equals(authResp.state) && authResp.code != null) {
                requestOpenId(authResp.code);
            }
        }
        // Every answer finishes the activity, whether or not it succeeded; the open id request
        // carries on without it.
        finish();
    }

    private void requestOpenId(String code) {
        // The code goes into the query as it came, together with the app id and secret from
        // GlobalGameConfig.
        String url = String.format("%s/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                GlobalGameConfig.getWeChatApiUrl(), GlobalGameConfig.getWeChatAppId(), GlobalGameConfig.getWeChatAppSecret(), code);
        NetTools.httpGet(url, new NetTools.HttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                String openId = response.optString("openid");
                // optString gives an empty string when the reply has no openid field, as an error
                // reply does, so that case is only logged.
                if (!openId.equals("")) {
                    // Uses the application context because the activity may already have finished
                    // by the time the reply arrives.
                    CustomSharedPreferences.getInstance(getApplication()).saveParam("WeChatOpenId", openId);
                    WeChatHelper.getInstance().setOpenId(openId);
                } else {
                    GLogger.d("WeChat open id error : %s", response);
                }
            }

            @Override
            public void onFail(JSONObject error) {
                GLogger.d("WeChat open id request failed : %s", error);
            }
        });
    }
}
