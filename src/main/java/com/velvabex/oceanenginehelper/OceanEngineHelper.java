/*
 * Bridges the game to the AppLog analytics library. readChannel stores the channel returned by
 * HumeSDK in GlobalGameConfig, and init starts AppLog once. The event methods forward register and
 * reward reports only after init has run. init reads the channel key from GlobalGameConfig, so
 * GlobalGameConfig.init should run before it; otherwise the key passed to InitConfig is null.
 */
package com.velvabex.oceanenginehelper;

import android.app.Application;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.HumeSDK;
import com.velvabex.utils.GlobalGameConfig;

public class OceanEngineHelper {

    /**
     * Set only after AppLog.init returns. Until then the event methods drop reports without error,
     * and any repeated init call is ignored.
     */
    private static boolean initAlready = false;

    /**
     * 读取Channel, 并设置给游戏
     * @param context 应用实例
     */
    public static void readChannel(Application context) {
        GlobalGameConfig.setChannelValue(getChannel(context));
    }

    private static String getChannel(Application context) {
        return HumeSDK.getChannel(context);
    }

    /**
     * 初始化
     * @param context 应用Context
     * @param appId 游戏Id
     * @param debug 是否调试模式（未使用）
     */
    public static void init(Application context, String appId, boolean debug) {
        if (!initAlready) {
            // 配置应用基础信息：
            InitConfig config = new InitConfig(appId, GlobalGameConfig.getGameChannelKey());
            config.setUriConfig(0);
            config.setEnablePlay(true);
            // 启动时上报App_Launch
            config.setAutoStart(true);
            AppLog.init(context, config);
            initAlready = true;
        }
    }

    /**
     * 游戏注册
     * @param method 注册方式
     * @param success success
     */
    public static void onEventRegister(String method, boolean success) {
        if (initAlready) {
            GameReportHelper.onEventRegister(method, success);
        }
    }

    /**
     * 上报达成广告观看
     * @param goodsName 道具名称
     * @param success success
     */
    public static void onEventPurchase(String goodsName, boolean success) {
        if (initAlready) {
            // Only goodsName and success vary; the other six arguments are fixed.
            GameReportHelper.onEventPurchase("AWARD", goodsName, "1", 1, "Video", "Video", success, 1);
        }
    }
}
