/*
 * Overrides the platform hooks for this build. initAd registers the GroMore ad SDK when an app id
 * is configured, and getOAID reads the device OAID through MdidSdkHelper. The activation,
 * registration and purchase hooks first report to the game server and pass the event on to
 * OceanEngineHelper only when the server answers 0. That forwarding is posted to the game
 * activity's UI thread.
 */
package com.velvabex.game;

import android.app.Application;
import android.os.Build;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.AppAdInfo;
import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.game.helper.GameHelper;
import com.velvabex.gromore.GroMoreAdSdk;
import com.velvabex.oceanenginehelper.OceanEngineHelper;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.model.AdPlatform;

public class CustomPlatform extends BaseCustomPlatform {
    /**
     * AdManager is initialised before addAdSdk; an empty GroMore app id registers no SDK, so
     * helpers for that platform resolve none. The callback runs synchronously at the end whether
     * or not an SDK was added.
     */
    public static void initAd(Application application, BaseAdSdk.InitCallback callback) {
        AdManager.getInstance().init(application);
        String appid = GlobalGameConfig.getAdAppid(AdPlatform.GroMore);

        if (!appid.equals("")) {
            AppAdInfo adInfo = new AppAdInfo();
            adInfo.appId = appid;
            adInfo.appKey = GlobalGameConfig.getTopOnAppKey();
            AdManager.getInstance().addAdSdk(AdPlatform.GroMore, new GroMoreAdSdk(application, adInfo, GlobalGameConfig.isDebug()));
        }
        OceanEngineHelper.readChannel(application);
        callback.execute();
    }

    public static void onOceanEngineInit() {
        GLogger.d("上报激活");
        // Registration is reported after every activation reply, including -1 and -2, not only
        // when the result is 0.
        reportToServer(1, result -> {
            if (result == 0) {
                GLogger.d("巨量引擎SDK上报激活");
                EngineHelper.getGameActivity().runOnUiThread(() -> OceanEngineHelper.init(GameHelper.getInstance().getApplication(), GlobalGameConfig.getOceanEngineAppId(), GlobalGameConfig.isDebug()));
            }
            //模拟激活，上报注册
            onOceanEngineRegister("Android", true);
        });
    }

    public static void onOceanEnginePurchase(String goodsName, boolean success) {
        GLogger.d("上报付费");
        // Unlike activation, a purchase report triggers no follow-up report whatever the result.
        reportToServer(3, result -> {
            if (result == 0) {
                GLogger.d("巨量引擎SDK上报付费");
                EngineHelper.getGameActivity().runOnUiThread(() -> OceanEngineHelper.onEventPurchase(goodsName, success));
            }
        });
    }

    public static void onOceanEngineRegister(String method, boolean success) {
        GLogger.d("上报注册");
        reportToServer(2, result -> {
            if (result == 0) {
                GLogger.d("巨量引擎SDK上报注册");
                EngineHelper.getGameActivity().runOnUiThread(() -> OceanEngineHelper.onEventRegister(method, success));
            }
        });
    }

    public static void getOAID(Application application, OAIDListener listener) {
        int ret = MdidSdkHelper.InitSdk(application, true, (b, idSupplier) -> {
            String oaid = "";
            if (idSupplier != null && idSupplier.isSupported()) {
                oaid = idSupplier.getOAID();
            }
            //获取oaid信息
            listener.onResult(oaid);
        });
        // A return of 0, or one specific device brand, is treated as unsupported and answered at
        // once with an empty string.
        if (ret == 0 || Build.BRAND.equals("realme")) {
            //不支持
            listener.onResult("");
        }
    }
}
