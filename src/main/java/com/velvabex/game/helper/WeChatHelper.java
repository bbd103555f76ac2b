/*
 * Holds one shared WeChat SDK client that requests login and passes an open id to a waiting
 * listener. regToWx must run first to create and register the client. getOpenId either answers at
 * once from a saved id or stores the listener and sends an auth request. setOpenId later delivers
 * the id to that stored listener once.
 */
package com.velvabex.game.helper;

import android.app.Application;

import com.velvabex.game.EngineHelper;
import com.velvabex.utils.CustomSharedPreferences;
import com.velvabex.utils.GlobalGameConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信助手类
 */
public class WeChatHelper {

    protected static final long serialVersionUID = -4264591697494981165L;

    private String loginState = "";

    private GetOpenIdListener getOpenIdListener;

    public interface GetOpenIdListener {
        void onGotOpenId(String openId);
    }

    private IWXAPI api;

    public void regToWx(Application application){
        api = WXAPIFactory.createWXAPI(application, GlobalGameConfig.getWeChatAppId(), true);
        api.registerApp(GlobalGameConfig.getWeChatAppId());
    }

    public IWXAPI getApi() {
        return api;
    }

    public String getLoginState() {
        return loginState;
    }

    public void sendLoginReq() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Each request gets a fresh random state, kept in loginState so that getLoginState can
        // return it for comparison with the response's state.
        loginState = UUID.randomUUID().toString();
        req.state = loginState;
        api.sendReq(req);
    }

    public void setOpenId(String openId) {
        // The listener is cleared after delivery, so each pending request is answered only once. A
        // call with no listener waiting does nothing.
        if (getOpenIdListener != null) {
            getOpenIdListener.onGotOpenId(openId);
            getOpenIdListener = null;
        }
    }

    public void getOpenId(GetOpenIdListener getOpenIdListener) {
        if (getOpenIdListener != null) {
            // A non-empty WeChatOpenId saved in shared preferences answers at once, with no login
            // request.
            String savedOpenId = String.valueOf(CustomSharedPreferences.getInstance(
                    EngineHelper.getGameActivity().getApplication()).getParam("WeChatOpenId", ""));
            if (!savedOpenId.equals("")) {
                getOpenIdListener.onGotOpenId(savedOpenId);
                this.getOpenIdListener = null;
            } else {
                // Only one listener is kept. A second getOpenId before the response arrives
                // replaces the first.
                this.getOpenIdListener = getOpenIdListener;
                sendLoginReq();
            }
        }
    }

    /**
     * 单例助手类
     */
    private WeChatHelper() {
        // 防止反射破坏单例构造
        if (InstanceHolder.INSTANCE != null) {
            throw new RuntimeException("只能实例化1个对象");
        }
    }

    // 持有单例对象
    private static class InstanceHolder {
        /**
         * Created lazily and exactly once, on the first getInstance call.
         */
        private static final WeChatHelper INSTANCE = new WeChatHelper();
    }

    // 公有的静态方法，返回单例对象。这种方法不加锁，性能高。
    public static WeChatHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
