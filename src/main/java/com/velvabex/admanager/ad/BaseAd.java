/*
 * Shared base for every ad object: it keeps the ad type, position id and host activity, and turns
 * lifecycle moments into logged, reported events. Each send method logs through GLogger and then
 * calls sendAdEvent, which picks an event channel from adType and posts a JSON body through
 * Utils.sendLog. Subclasses set adType in their constructors, so one that leaves it at Invalid
 * reports under UnknownAdEvent.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;
import android.os.Build;

import com.velvabex.utils.GLogger;
import com.velvabex.utils.Utils;
import com.velvabex.utils.model.AdType;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAd {

    protected AdType adType = AdType.Invalid;
    protected String adPosId = "";
    protected Activity mActivity;

    protected int ecpm = 0;

    public String getAdPosId() {
        return adPosId;
    }

    /**
     * Events sent after destroy carry an empty adPosId, and mActivity is null until init supplies
     * a new one.
     */
    public void destroy() {
        mActivity = null;
        adPosId = "";
    }

    /**
     * 初始化
     *
     * @param activity activity
     * @param adPosId  广告位id
     */
    public abstract void init(Activity activity, String adPosId);

    /**
     * Only error events carry a real code and message; every other sender passes 0 and an empty
     * string.
     */
    protected void onError(int code, String msg) {
        GLogger.d("%s onError: code:%d msg:%s", adType.name(), code, msg);
        sendAdEvent("OnError", code, msg);
    }

    protected void sendOnLoadEvent() {
        GLogger.d("%s on load.", adType.name());
        sendAdEvent("OnLoad", 0, "");
    }

    protected void sendOnShowEvent() {
        GLogger.d("%s on show.", adType.name());
        sendAdEvent("OnShow", 0, "");
    }

    protected void sendOnClickEvent() {
        GLogger.d("%s on click.", adType.name());
        sendAdEvent("OnClick", 0, "");
    }

    protected void sendOnCompleteEvent() {
        GLogger.d("%s on complete.", adType.name());
        sendAdEvent("OnComplete", 0, "");
    }

    protected void sendOnCloseEvent() {
        GLogger.d("%s on close.", adType.name());
        sendAdEvent("OnClose", 0, "");
    }

    /**
     * Example: a reward video at position "p1" that gets clicked sends eventName
     * RewardVideoAdEvent with body {adPosId:"p1", event:"OnClick", code:0, msg:"",
     * device:Build.MODEL}. A type with no case here, such as Invalid, keeps UnknownAdEvent.
     */
    private void sendAdEvent(String event, int code, String msg) {
        String eventName = "UnknownAdEvent";
        switch (this.adType) {
            case SplashAd:
                eventName = "SplashAdEvent";
                break;
            case RewardVideoAd:
                eventName = "RewardVideoAdEvent";
                break;
            case FullScreenVideoAd:
                eventName = "FullScreenVideoAdEvent";
                break;
            case BannerAd:
                eventName = "BannerAdEvent";
                break;
            case InterstitialAd:
                eventName = "InterstitialAdEvent";
                break;
            case NativeAd:
                eventName = "NativeAdEvent";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adPosId", this.adPosId);
            jsonObject.put("event", event);
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
            jsonObject.put("device", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.sendLog(eventName, 0, jsonObject.toString());
    }
}
