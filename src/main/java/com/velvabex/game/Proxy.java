/*
 * Static entry points that the game's JavaScript side calls into, each forwarding to AdManager,
 * GameHelper, WeChatHelper or CustomPlatform. Asynchronous results go back through callJSCallback.
 * It builds a velvabex_android_proxy.callCallback(...) script from a callback name and arguments
 * and runs it with EngineHelper.runJsCode. The full-screen video show is the exception: it calls
 * GA.invokeFullScreenVideoAdPlayCallback directly. Option strings from the script side arrive as
 * JSON text and are parsed here. The methods that return a String hand back what GameHelper
 * reports, synchronously.
 */
package com.velvabex.game;

import android.app.Activity;

import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.game.helper.GameHelper;
import com.velvabex.game.helper.WeChatHelper;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class Proxy {
    //构造js回调执行代码
    public static void callJSCallback(String fun,Object[] params) {
        // Each argument gets a leading comma so it follows the callback name. With fun "f" and
        // params {"a", 3, true}, the script is
        // velvabex_android_proxy.callCallback("f","a",3,true). A null or empty params array yields
        // just callCallback("f").
        StringBuilder string = new StringBuilder();
        if (params != null) {
            for (Object item : params) {
                string.append(",");
                // Strings are placed inside double quotes. Any other value, including a
                // JSONObject, is written through toString(). For a JSONObject that is its JSON
                // text, so it reads as an object literal in the script.
                if (item instanceof String) {
                    string.append("\"").append(item).append("\"");
                } else if (item instanceof Number) {
                    string.append(item.toString());
                } else if (item instanceof Boolean) {
                    string.append(((Boolean) item) ? "true" : "false");
                } else {
                    string.append(item.toString());
                }
            }
        }
        EngineHelper.runJsCode("velvabex_android_proxy.callCallback(\"" + fun + "\"" + string + ")");
    }
    public static void login(String success,String fail,String complete){
        // The device id from GlobalGameConfig is sent as the login code. success receives {code:
        // id}, and complete is then called with no arguments.
        JSONObject object = new JSONObject();
        try {
            object.put("code", GlobalGameConfig.getDeviceId());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        callJSCallback(success, new Object[] {object});
        callJSCallback(complete, new Object[] {});
    }
    public static void getWeChatOpenId(String callback){
        // The lambda runs whenever WeChatHelper delivers the openid. JSONObject.put with a null
        // value removes the key, so a null openid reaches the callback as {}.
        WeChatHelper.getInstance().getOpenId((openid -> {
            JSONObject object = new JSONObject();
            try {
                object.put("openid", openid);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            callJSCallback(callback, new Object[] {object});
        }));
    }
    //设置用户ID
    public static void setUserId(String userID){
        GlobalGameConfig.setUserId(userID);
        CustomPlatform.onOceanEngineInit();
    }
    public static void exitApplication() {
        Activity activity = EngineHelper.getGameActivity();
        // finish is posted to the UI thread, so it runs there whichever thread calls
        // exitApplication.
        activity.runOnUiThread(activity::finish);
    }
    public static void showFullScreenVideoAd() {
        AdManager.getInstance().showFullScreenVideoAd(EngineHelper.getGameActivity(), new BaseFullScreenVideoAd.AdListener() {
            @Override
            public void onShow(int ecpm) {
                // Only the show event reaches the script, with ecpm inserted as a number by %d.
                // The if-guard keeps the script from failing when GA has no such function.
                EngineHelper.runJsCode(String.format("if(GA.invokeFullScreenVideoAdPlayCallback){GA.invokeFullScreenVideoAdPlayCallback(%d)}", ecpm));
            }

            @Override
            public void onClose(int ecpm) {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onSkipped() {

            }
        });
    }
    public static void showRewardVideoAd(String success,String callback){
        GLogger.d("try to show reward video ad.");
        AdManager.getInstance().showRewardVideoAd(EngineHelper.getGameActivity(), new BaseRewardVideoAd.AdListener() {
            @Override
            public void onLoad() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClose(boolean shown,boolean reward,int code,String msg,int ecpm) {
                // The callback receives {shown, reward, errorCode, errorMsg, ecpm}. A null msg
                // leaves errorMsg out, because put with null removes the key.
                JSONObject object = new JSONObject();
                try {
                    object.put("shown",shown);
                    object.put("reward",reward);
                    object.put("errorCode",code);
                    object.put("errorMsg",msg);
                    object.put("ecpm",ecpm);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                callJSCallback(callback, new Object[] {object});
                // A granted reward is also reported to CustomPlatform as a "Video" purchase, after
                // the script callback has been invoked.
                if(reward) {
                    CustomPlatform.onOceanEnginePurchase("Video",true);
                }
                // A close without the ad ever being shown tells the player that no ad is available
                // right now.
                if(!shown){
                    GameHelper.getInstance().showToast("暂无合适的广告，请稍后再试");
                }
            }

            @Override
            public void onError(String message) {
                // Errors use the same callback with errorCode fixed at 1. Here shown, reward and
                // ecpm are absent rather than false or zero.
                JSONObject object = new JSONObject();
                try {
                    object.put("errorCode", 1);
                    object.put("errorMsg", message);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                callJSCallback(callback, new Object[]{object});
            }
        });
    }
    // banner广告操作
    public static void showBanner(String options) {
       // options must be JSON with integer offsetX, offsetY, width and height. getInt throws on a
       // missing or non-numeric key, and that exception, like bad JSON, is caught, so no banner is
       // shown.
       try {
           JSONObject object = new JSONObject(options);
           AdManager.getInstance().showBanner(EngineHelper.getGameActivity(), object.getInt("offsetX"), object.getInt("offsetY"), object.getInt("width"), object.getInt("height"));
       }catch (Exception e){
           e.printStackTrace();
       }

    }
    public static void hideBanner() {
        AdManager.getInstance().hideBanner();
    }
    // 原生广告操作
    public static void showNativeAd(String options){
        GLogger.d("try to show native ad %s",options);
        try {
            JSONObject option = new JSONObject(options);
            // Same option format and failure handling as showBanner.
            AdManager.getInstance().showNativeAd(EngineHelper.getGameActivity(),option.getInt("offsetX"),option.getInt("offsetY"),option.getInt("width"),option.getInt("height"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void hideNativeAd(){
        GLogger.d("try to hide native ad");
        AdManager.getInstance().hideNativeAd();
    }
    //展示插屏广告
    public static void showInterstitialAd() {
        AdManager.getInstance().showInterstitialAd(EngineHelper.getGameActivity());
    }

    public static void showToast(String info) {
        try {
            // info is JSON, and only its title field is displayed; for example, {"title":"Saved"}
            // shows Saved. A missing title throws and is caught, so nothing is shown.
            JSONObject object = new JSONObject(info);
            GameHelper.getInstance().showToast(object.getString("title"));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
    public static void showModal(String title,String content,String confirmTitle,String cancelTitle,String callback){
        // The modal's two flags go back as two booleans after the callback name, for example
        // callCallback("cb",true,false) when the player confirms.
        GameHelper.getInstance().showModal(title, content, confirmTitle, cancelTitle, (confirm, cancel) -> {
            callJSCallback(callback, new Object[] {confirm,cancel});
        });
    }
    public static void showLoading(String title) {
        GameHelper.getInstance().showLoading(title);
    }
    public static void hideLoading() {
        GameHelper.getInstance().hideLoading();
    }
    public static void vibrateShort() {
        // The two vibration methods differ only in the duration value passed to
        // GameHelper.vibrate: 15L here and 400L below.
        GameHelper.getInstance().vibrate(15L);
    }
    public static void vibrateLong() {
        GameHelper.getInstance().vibrate(400L);
    }
    public static void setClipboardData(String content) {
        GameHelper.getInstance().setClipboard(content);
    }
    public static String getClipboardData() {
        return GameHelper.getInstance().getClipboard();
    }
    // 行为上报
    public static void reportKeyAction(){
        CustomPlatform.reportKeyAction();
    }
    public static void reportKeyAction(String actionId){
        CustomPlatform.reportKeyAction(actionId);
    }
    public static String getSystemInfoSync() {
        return GameHelper.getInstance().getSystemInfo();
    }

    public static String getLaunchOptionsSync() {
        return GameHelper.getInstance().getLaunchOptions();
    }

    public static void jumpLeisureSubject(){
        CustomPlatform.jumpLeisureSubject();
    }

    public static void onOceanEnginePurchase(String itemName,boolean success) {
    }

    public static void onOceanEngineRegister(String way,boolean success) {
    }

    public static void onOceanEngineInit() {
    }

    // Oppo原生广告
    public static void loadOppoNative(String callback){
        // No argument object is sent. Whatever CustomPlatform hands back is passed to the callback
        // as its single argument, written through toString.
        CustomPlatform.invokeCustomMethod("createNativeAd",null,(object) -> {
            callJSCallback(callback, new Object[] {object});
        });
    }
    public static void reportOppoNativeAdShow(String id){
        // Each of the three native-ad calls below wraps the ad id as {id} and passes a null
        // callback, so any result is ignored.
        JSONObject object = new JSONObject();
        try {
            object.put("id",id);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        CustomPlatform.invokeCustomMethod("reportNativeAdShow",object,null);
    }
    public static void reportOppoNativeAdClick(String id){
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        CustomPlatform.invokeCustomMethod("reportNativeAdClick",object,null);
    }
    public static void closeOppoNativeAd(String id){
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        CustomPlatform.invokeCustomMethod("destroyNativeAd",object,null);
    }
}
