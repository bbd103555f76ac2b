/*
 * Provides default, mostly empty static hooks for platform lifecycle and attribution events, plus
 * a shared reporter that sends an event to the game server by HTTP GET and turns the JSON reply
 * into an integer code for a listener. Static methods are hidden, not overridden, so calls made
 * through CustomPlatform reach its own getOAID and OceanEngine hooks, and every other hook falls
 * through to the no-op defaults here.
 */
package com.velvabex.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.NetTools;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseCustomPlatform {
    /**
     * The default answers with an empty OAID right away, so callers still receive exactly one
     * result.
     */
    public static void getOAID(Application application, OAIDListener listener) {
        listener.onResult("");
    }

    public static void invokeCustomMethod(String methodName, JSONObject params, CustomListener listener) {
    }

    public static void onOceanEngineInit() {
    }

    public static void onOceanEngineRegister(String method, boolean success) {
    }

    public static void onOceanEnginePurchase(String goodsName, boolean success) {
    }

    public static void onGameActivityCreated(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void jumpLeisureSubject() {
    }

    public static void onGameBack(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Reports event type 25 with an empty key_action, so the URL carries no key_action parameter;
     * the result is only logged.
     */
    public static void reportKeyAction() {
        reportToServer(25, result -> GLogger.d("上报关键行为：" + result));
    }

    public static void reportKeyAction(String key_action) {
        reportToServer(25, key_action, result -> GLogger.d("上报关键行为：" + result));
    }

    /**
     * The query takes the server URL, device id and user id from GlobalGameConfig at call time;
     * key_action is appended as given.
     */
    protected static void reportToServer(int event_type, String key_action, ReportListener listener) {
        StringBuilder url = new StringBuilder();
        url.append(String.format(
                "%s/default/put/reportAndroid?oaid=%s&uid=%s&event_type=%d",
                GlobalGameConfig.getGameServerUrl(), GlobalGameConfig.getDeviceId(),
                GlobalGameConfig.getUserId(), event_type));

        // Example: event type 25 with key_action "x" ends the URL in
        // "&event_type=25&key_action=x"; a null or empty key_action adds nothing.
        if (key_action != null && !key_action.equals("")) {
            url.append("&key_action=");
            url.append(key_action);
        }
        GLogger.d("上报转化:" + url.toString());

        NetTools.httpGetWithAppid(url.toString(), new NetTools.HttpListener() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // Reply code 0 passes the server's data field through, and any other code
                    // gives -1; a reply missing either field is printed and the listener gets no
                    // call.
                    if (data.getInt("code") == 0) {
                        listener.onSuccess(data.getInt("data"));
                    } else {
                        listener.onSuccess(-1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(JSONObject data) {
                try {
                    listener.onSuccess(-2);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Delegates with an empty key_action, which the builder treats the same as no key_action.
     */
    protected static void reportToServer(int event_type, ReportListener listener) {
        reportToServer(event_type, "", listener);
    }

    public interface CustomListener {
        void onSuccess(JSONObject result);
    }

    protected interface ReportListener {
        /**
         * @param code -1服务器返回状态码错误；-2请求失败
         */
        void onSuccess(int code);
    }

    public interface OAIDListener {
        void onResult(String oaid);
    }
}
