/*
 * Holds the game's process-wide settings in static maps, with no locking. init fills configMap
 * from manifest metadata, package info and the current orientation. setServerConfig then merges a
 * server JSON object: ad platform app ids go to adPlatformConfig, per-ad-type sequences go to
 * adSequeueConfig, and any other key goes to configMap only if it is not already there. The
 * getters read these maps and mostly fall back to an empty string, zero or an empty list when a
 * key is absent, while setters store runtime values such as the device id, user id and channel.
 */
package com.velvabex.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvabex.utils.model.AdConfigItem;
import com.velvabex.utils.model.AdPlatform;
import com.velvabex.utils.model.AdType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalGameConfig {

    /**
     * Holds mixed value types keyed by string. Each getter casts to the type its key is expected
     * to hold, so a value of another type throws ClassCastException on read.
     */
    private static final Map<String, Object> configMap = new HashMap<>();
    /**
     * One app id per platform; a later entry for the same platform replaces the earlier one.
     */
    private static final Map<AdPlatform, String> adPlatformConfig = new HashMap<>();
    /**
     * An ordered item list per ad type; a new list for a type replaces the old one whole.
     */
    private static final Map<AdType, List<AdConfigItem>> adSequeueConfig = new HashMap<>();

    /**
     * 本地Application类初始化标志
     */
    private static boolean normalStart = false;

    /**
     * 是否正常启动
     * @return  normal start
     */
    public static boolean isNormalStart() {
        return normalStart;
    }

    /**
     * 本地配置初始化
     * @param application Application的内容
     * @param debug 是否调试模式
     */
    public static void init(Application application, boolean debug) {
        // Set before the lookups, so it is true even when the package lookup fails.
        normalStart = true;
        try {
            // Stored first, so isDebug, and with it GLogger, already works for the dump in the
            // finally block even if a lookup below throws.
            configMap.put("Debug", debug);
            // GET_META_DATA is needed for metaData to be filled. An unknown package name jumps to
            // the catch, leaving the rest of the keys unset.
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            configMap.put("TALKING_DATA_APP_ID", appInfo.metaData.getString("TALKING_DATA_APP_ID"));
            // String.valueOf never returns null, so a missing key is checked in the metadata itself
            // and falls back to getInt's default.
            configMap.put("GAME_APP_ID", String.valueOf(appInfo.metaData.get("GAME_APP_ID")));
            if (appInfo.metaData.get("GAME_APP_ID") == null) {
                configMap.put("GAME_APP_ID", String.valueOf(appInfo.metaData.getInt("GAME_APP_ID")));
            }
            configMap.put("GAME_CHANNEL_KEY", appInfo.metaData.getString("GAME_CHANNEL_KEY"));
            configMap.put("GAME_SERVER_URL", appInfo.metaData.getString("GAME_SERVER_URL"));
            configMap.put("WECHAT_API_URL", appInfo.metaData.getString("WECHAT_API_URL"));

            // Flags 0 are enough here, since only the package name and the application label are
            // read.
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            configMap.put("PackageName", packageInfo.packageName);
            // loadLabel reads a label resource or a plain label string alike.
            configMap.put("GameName", packageInfo.applicationInfo.loadLabel(application.getPackageManager()).toString());
            // Read once at init, so isOrientationPortrait reports this value and not later
            // rotations.
            configMap.put("Orientation", application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "PORTRAIT" : "LANDSCAPE");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Dumps whatever was stored before any failure; GLogger prints only when the Debug
            // value is true.
            GLogger.d("**************** Local Config ****************");
            for (String key : configMap.keySet()) {
                GLogger.d("%s : %s", key, configMap.get(key));
            }
            GLogger.d("**********************************************");
        }
    }

    /**
     * Merges the server response key by key. A JSONException stops the loop, leaving the keys
     * already handled applied and the rest skipped.
     */
    public static void setServerConfig(JSONObject jsonObject) {
        try {
            Gson gson = new Gson();
            Iterator<String> it= jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Only AdConfig and AdSequeue are parsed into the ad maps; those two keys never
                // enter configMap.
                if (key.equals("AdConfig")) {
                    JSONArray advertisements = jsonObject.getJSONArray(key);
                    for (int i = 0; i < advertisements.length(); i++) {
                        // Each array element must be a JSON object. Entries lacking platform or
                        // appid, or naming a platform not matched below, are skipped.
                        JSONObject advertisement = (JSONObject) advertisements.get(i);
                        if (advertisement.has("platform") && advertisement.has("appid")) {
                            switch (advertisement.getString("platform")) {
                                case "toutiao":
                                    adPlatformConfig.put(AdPlatform.Toutiao, advertisement.getString("appid"));
                                    break;
                                case "tencent":
                                    adPlatformConfig.put(AdPlatform.Tencent, advertisement.getString("appid"));
                                    break;
                                case "oppo":
                                    adPlatformConfig.put(AdPlatform.Oppo, advertisement.getString("appid"));
                                    break;
                                case "m4399":
                                    adPlatformConfig.put(AdPlatform.M4399, advertisement.getString("appid"));
                                    break;
                                case "TopOn":
                                    adPlatformConfig.put(AdPlatform.TopOn, advertisement.getString("appid"));
                                    break;
                                case "GroMore":
                                    adPlatformConfig.put(AdPlatform.GroMore, advertisement.getString("appid"));
                                    break;
                                case "KuaiShou":
                                    adPlatformConfig.put(AdPlatform.KuaiShou, advertisement.getString("appid"));
                                    break;
                                case "KuaiShouAll":
                                    adPlatformConfig.put(AdPlatform.KuaiShouAll, advertisement.getString("appid"));
                                    break;
                            }
                        }
                    }
                } else if (key.equals("AdSequeue")) {
                    JSONObject adSequeue = jsonObject.getJSONObject(key);
                    if (adSequeue.has("splashAd")) {
                        // getString yields the JSON text of the array, which Gson parses into the
                        // item list. A type missing from AdSequeue keeps its earlier list.
                        adSequeueConfig.put(AdType.SplashAd, gson.fromJson(adSequeue.getString("splashAd"), new TypeToken<List<AdConfigItem>>(){}.getType()));
                    }
                    if (adSequeue.has("fullScreenVideoAd")) {
                        adSequeueConfig.put(AdType.FullScreenVideoAd, gson.fromJson(adSequeue.getString("fullScreenVideoAd"), new TypeToken<List<AdConfigItem>>(){}.getType()));
                    }
                    if (adSequeue.has("rewardVideoAd")) {
                        adSequeueConfig.put(AdType.RewardVideoAd, gson.fromJson(adSequeue.getString("rewardVideoAd"), new TypeToken<List<AdConfigItem>>(){}.getType()));
                    }
                    if (adSequeue.has("bannerAd")) {
                        adSequeueConfig.put(AdType.BannerAd, gson.fromJson(adSequeue.getString("bannerAd"), new TypeToken<List<AdConfigItem>>(){}.getType()));
                    }
                    if (adSequeue.has("interstitialAd")) {
                        adSequeueConfig.put(AdType.InterstitialAd, gson.fromJson(adSequeue.getString("interstitialAd"), new TypeToken<List<AdConfigItem>>(){}.getType()));
                    }
                    if (adSequeue.has("nativeAd")) {
                        adSequeueConfig.put(AdType.NativeAd, gson.fromJson(adSequeue.getString("nativeAd"), new TypeToken<List<AdConfigItem>>(){}.getType()));
                    }
                    // All stored sequences are re-tagged here, including ones from earlier calls.
                    // An item without a platform keeps AdPlatform.Invalid, as an unknown name does.
                    for (List<AdConfigItem> items : adSequeueConfig.values()) {
                        for (int i = 0; i < items.size(); i++) {
                            // Checked first because a switch on a null String throws
                            // NullPointerException.
                            if (items.get(i).platform == null) continue;
                            switch (items.get(i).platform) {
                                case "toutiao":
                                    items.get(i).adPlatform = AdPlatform.Toutiao;
                                    break;
                                case "tencent":
                                    items.get(i).adPlatform = AdPlatform.Tencent;
                                    break;
                                case "oppo":
                                    items.get(i).adPlatform = AdPlatform.Oppo;
                                    break;
                                case "m4399":
                                    items.get(i).adPlatform = AdPlatform.M4399;
                                    break;
                                case "TopOn":
                                    items.get(i).adPlatform = AdPlatform.TopOn;
                                    break;
                                case "GroMore":
                                    items.get(i).adPlatform = AdPlatform.GroMore;
                                    break;
                                case "KuaiShou":
                                    items.get(i).adPlatform = AdPlatform.KuaiShou;
                                    break;
                                case "KuaiShouAll":
                                    items.get(i).adPlatform = AdPlatform.KuaiShouAll;
                                    break;
                            }
                        }
                    }
                } else {
                    // Values from init take precedence. If the server also sends GAME_SERVER_URL
                    // the manifest value is kept, while a new key such as ReloadAdBaseTime is
                    // added.
                    if (!configMap.containsKey(key)) {
                        configMap.put(key, jsonObject.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other plain casting getters, returns null before init has run.
     */
    public static String getPackageName() {
        return (String) configMap.get("PackageName");
    }

    public static String getGameName() {
        return (String) configMap.get("GameName");
    }

    public static String getTalkingDataAppId() {
        return (String) configMap.get("TALKING_DATA_APP_ID");
    }

    public static String getGameAppId() {
        return (String) configMap.get("GAME_APP_ID");
    }

    public static String getGameChannelKey() {
        // Null when the manifest has no GAME_CHANNEL_KEY; OceanEngineHelper.init passes this value
        // to InitConfig.
        return (String) configMap.get("GAME_CHANNEL_KEY");
    }

    public static String getGameServerUrl() {
        return (String) configMap.get("GAME_SERVER_URL");
    }

    public static String getWeChatApiUrl() {
        return (String) configMap.get("WECHAT_API_URL");
    }

    public static JSONObject getAdConfig() {
        return new JSONObject();
    }

    /**
     * Returns false until init has stored the flag.
     */
    public static boolean isDebug() {
        Object o = configMap.get("Debug");
        if (null != o) {
            return (boolean) o;
        }
        return false;
    }

    /**
     * Also returns false before init stores an orientation.
     */
    public static boolean isOrientationPortrait() {
        String o = (String) configMap.get("Orientation");
        if (null != o) {
           return o.equals("PORTRAIT");
        }
        return false;
    }

    /**
     * Holds a static reference until it is replaced, and is null until setGameActivity is called.
     */
    private static Activity gameActivity = null;

    public static void setGameActivity(Activity gameActivity) {
        GlobalGameConfig.gameActivity = gameActivity;
    }

    public static Activity getGameActivity() {
        return gameActivity;
    }

    /**
     * Filled only through setServerConfig; String.valueOf accepts either a number or a string from
     * the JSON.
     */
    public static String getOceanEngineAppId() {
        return String.valueOf(configMap.get("OceanEngineAppId"));
    }

    /**
     * Holds the object passed in; getScreenSize returns null until this is called.
     */
    public static void setScreenSize(Size size) {
        configMap.put("ScreenSize", size);
    }

    public static Size getScreenSize() {
        return (Size) configMap.get("ScreenSize");
    }

    public static void setChannelKey(String channelKey) {
        configMap.put("ChannelKey", channelKey);
    }

    public static String getChannelKey() {
        return (String) configMap.get("ChannelKey");
    }

    /**
     * Stored under the key KrqChannel, separate from ChannelKey; OceanEngineHelper.readChannel is
     * the shown caller.
     */
    public static void setChannelValue(String channelValue) {
        configMap.put("KrqChannel", channelValue);
    }

    public static String getChannelValue() {
        return (String) configMap.get("KrqChannel");
    }

    /**
     * Server-supplied like most keys read below; returns null when the response lacks it.
     */
    public static String getOppoAppSecret() {
        return (String) configMap.get("OppoAppSecret");
    }

    public static String getTopOnAppKey() {return (String) configMap.get("TopOnAppKey");}

    /**
     * Returns an empty string for a platform the server has not configured.
     */
    public static String getAdAppid(AdPlatform adPlatform) {
        if (adPlatformConfig.containsKey(adPlatform)) {
            return adPlatformConfig.get(adPlatform);
        }
        return "";
    }

    /**
     * A configured list is returned live, so changes to it change the stored sequence. An
     * unconfigured type gets a new empty list that is not stored.
     */
    public static List<AdConfigItem> getAdConfig(AdType adType) {
        if (adSequeueConfig.containsKey(adType)) {
            return adSequeueConfig.get(adType);
        }
        return new ArrayList<>();
    }

    /**
     * Returns an empty string when the server sent no GameLaunchLogo; a non-string value throws
     * ClassCastException.
     */
    public static String getLaunchLogo() {
        if (configMap.containsKey("GameLaunchLogo")) {
            return (String) configMap.get("GameLaunchLogo");
        }
        return "";
    }

    /**
     * At least 1, and 10 when unset: a server value of 0 gives 1, and 25 gives 25. The stored
     * value must be an Integer for the cast.
     */
    public static int getAdRetryInterval() {
        if (configMap.containsKey("ReloadAdBaseTime")) {
            return Math.max(1, (int) Objects.requireNonNull(configMap.get("ReloadAdBaseTime")));
        }
        return 10;
    }

    public static void setDeviceId(String deviceId) {
        configMap.put("DeviceId", deviceId);
    }

    /**
     * String.valueOf also accepts a number stored by setServerConfig; an unset id gives an empty
     * string.
     */
    public static String getDeviceId() {
        if (configMap.containsKey("DeviceId")) {
            return String.valueOf(configMap.get("DeviceId"));
        }
        return "";
    }

    public static void setUserId(String userId) {
        configMap.put("UserId", userId);
    }

    /**
     * Returns what setUserId stored, or an empty string if it never ran and the server sent no
     * UserId.
     */
    public static String getUserId() {
        if (configMap.containsKey("UserId")) {
            return String.valueOf(configMap.get("UserId"));
        }
        return "";
    }

    /**
     * Like the other lookups guarded by containsKey, falls back to an empty string when the server
     * omitted the key.
     */
    public static String getDownloadUrl() {
        if (configMap.containsKey("DownloadUrl")) {
            return String.valueOf(configMap.get("DownloadUrl"));
        }
        return "";
    }

    public static int getNewestVersionCode() {
        if (configMap.containsKey("NewestVersionCode")) {
            // Accepts a JSON number or a numeric string, so 12 and "12" both give 12. Other text
            // throws NumberFormatException, and an unset key gives 0.
            return Integer.parseInt(Objects.requireNonNull(configMap.get("NewestVersionCode")).toString());
        }
        return 0;
    }

    public static int getMinVersionCode() {
        // Parsed the same way as getNewestVersionCode.
        if (configMap.containsKey("MinVersionCode")) {
            return Integer.parseInt(Objects.requireNonNull(configMap.get("MinVersionCode")).toString());
        }
        return 0;
    }

    public static String getWeChatAppId() {
        if (configMap.containsKey("WeChatAppId")) {
            return String.valueOf(configMap.get("WeChatAppId"));
        }
        return "";
    }

    public static String getWeChatAppSecret() {
        if (configMap.containsKey("WeChatAppSecret")) {
            return String.valueOf(configMap.get("WeChatAppSecret"));
        }
        return "";
    }

    /**
     * Same empty-string fallback as the getters above.
     */
    public static String getBuglyAppId() {
        if (configMap.containsKey("BuglyAppId")) {
            return String.valueOf(configMap.get("BuglyAppId"));
        }
        return "";
    }
}
