/*
 * Holds one shared instance that connects the game to the Android platform. init stores the
 * Application, sets up networking and global config, records the real screen size and starts
 * analytics, and only its first call does this work. loadConfig then fetches server configuration
 * over HTTP and caches it before running the caller's callback, and on failure it offers a retry
 * dialog. The other methods pass toasts, modal dialogs, a pluggable loading indicator, back
 * navigation, vibration and clipboard access through objects that the caller supplies with
 * setters. getSystemInfo and getLaunchOptions turn screen, device and channel values from
 * GlobalGameConfig into JSON strings, so they rely on init having run.
 */
package com.velvabex.game.helper;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velvabex.game.CustomPlatform;
import com.velvabex.game.EngineHelper;
import com.velvabex.game.R;
import com.velvabex.utils.CustomSharedPreferences;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.LoadingDialog;
import com.velvabex.utils.ModalDialog;
import com.velvabex.utils.NetTools;
import com.velvabex.utils.Size;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ☀☀☀ 游戏助手类
 */
@SuppressWarnings("unused")
public class GameHelper {

    protected static final long serialVersionUID = -4264591697494981165L;

    // 服务器数据配置
    private JSONObject config;

    // 程序Application对象
    private Application application;

    // Loading加载处理器
    private LoadingItem loading;

    // Loading事件加载监听器
    public interface LoadingItem {

        void show(String text);

        void hide();
    }

    // Modal事件选择确认监听器
    public interface ModalCallback {

        void onSuccess(boolean confirm, boolean cancel);
    }

    /**
     * ☀★☀ 初始化游戏配置(静默调用)
     *
     * @param application 游戏Application对象
     * @param activity    游戏主Activity
     * @param wrap        传入GlobalGameConfig的初始化标志
     */
    public void init(Application application, Activity activity, boolean wrap) {
        // The null check means only the first call does the setup. Later calls change nothing,
        // even with a different activity or wrap flag.
        if (this.application == null) {
            // 获取程序全局唯一Application对象
            this.application = application;
            // 游戏网络初始化
            NetTools.init(application);
            // 配置参数读取
            GlobalGameConfig.init(application, wrap);
            // 工程已经编译好的客户渠道标识
            GlobalGameConfig.setChannelKey(activity.getString(R.string.channel_key));
            //获取屏幕真实（包括虚拟按键）宽高度
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics reports the full display, including areas such as an on-screen
            // navigation bar. On a 1080x2400 panel the stored size is 1080x2400, not the smaller
            // usable area.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            Size screenSize = new Size(dm.widthPixels, dm.heightPixels);
            GlobalGameConfig.setScreenSize(screenSize);
            // Runs last because initTalkingData reads this.application, which is assigned above.
            initTalkingData();
        }
    }

    /**
     * ☀☀☀ 游戏初始化完成
     */
    public void readyForGame(final Callback callback) {
        try {
            // Any exception from the callback is printed and swallowed, so it never reaches the
            // caller.
            callback.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取程序全局唯一Application对象
     *
     * @return Application
     */
    public Application getApplication() {
        return application;
    }

    // 游戏配置加载完成监听器
    public interface Callback {
        void execute();
    }

    /**
     * ☀★☀ 判断游戏配置是否加载
     *
     * @return true->游戏配置已加载
     */
    public boolean isConfigLoaded() {
        // An empty object counts as not loaded. The failure path in loadConfig stores an empty
        // object, so a failed fetch still reports false here.
        return config != null && config.length() > 0;
    }

    /**
     * ☀☀☀ 游戏参数配置加载，自动缓存
     */
    public void loadConfig(final Activity activity, final Callback callback) {
        // A non-empty config from an earlier successful fetch runs the callback at once, on the
        // calling thread, with no network call and no loading dialog.
        if (config != null && config.length() > 0) {
            callback.execute();
        } else {
            // 模态提示
            final LoadingDialog loading = (activity == null) ? null : new LoadingDialog(activity);
            if (loading != null) loading.show();
            // 游戏服务器配置信息
            NetTools.httpPostWithAppid(
                    GlobalGameConfig.getGameServerUrl() + "/default/extra/getAppConfigs",
                    null,
                    new NetTools.HttpListener() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            try {
                                //正式服务器返回结果
                                if (data.has("code") && data.getInt("code") == 0) {
                                    config = data.getJSONObject("data");
                                    if (config.length() > 0) {
                                        GLogger.d("*************** Server Config ***************");
                                        try {
                                            // Logs each key and value of the received config. A
                                            // failure while reading them only stops the logging;
                                            // the config is still applied.
                                            Iterator iterator = config.keys();
                                            while (iterator.hasNext()) {
                                                String key = iterator.next().toString();
                                                String value = config.get(key).toString();
                                                GLogger.d("%s : %s", key, value);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        GLogger.d("*********************************************");
                                        // The config is published to GlobalGameConfig before the
                                        // callback runs, so the callback can already read server
                                        // values there.
                                        GlobalGameConfig.setServerConfig(config);
                                        callback.execute();
                                        if (loading != null) loading.dismiss();
                                    } else {
                                        throw new JSONException(data.toString());
                                    }
                                } else {
                                    throw new JSONException(data.toString());
                                }
                            } catch (JSONException e) {
                                // Resetting config to an empty object keeps isConfigLoaded false,
                                // so the next loadConfig call fetches again.
                                config = new JSONObject();
                                GLogger.d("config server error message : %s", e.getMessage());
                                if (activity != null) showReloadDialog(activity, callback, "游戏服务器配置获取失败，请检查网络后重试");
                                if (loading != null) loading.dismiss();
                            }
                        }

                        @Override
                        public void onFail(JSONObject data) {
                            // A transport failure leaves config unchanged and only offers a retry.
                            GLogger.d("config err:%s", data);
                            // 程序游戏配置异常
                            if (activity != null) showReloadDialog(activity, callback, "游戏服务器配置获取失败，请检查网络后重试");
                            if (loading != null) loading.dismiss();
                        }
                    }
            );
        }
    }

    /**
     * The dialog's only button calls loadConfig again with the same activity and callback. A retry
     * can therefore end in another dialog, until a fetch succeeds.
     */
    private void showReloadDialog(Activity activity, Callback callback, String text) {
        // 配置获取失败，提示重试
        ModalDialog modal = new ModalDialog(activity);
        modal.setTitle("温馨提示");
        modal.setConfirm("重试", Color.parseColor("#2A87E6"), view -> loadConfig(activity, callback));
        modal.setContent(text);
        modal.show();
    }

    /**
     * ☀☀☀ 显示提示信息
     *
     * @param text 提示信息内容
     */
    public void showToast(String text) {
        final Activity activity = EngineHelper.getGameActivity();
        // Posts to the UI thread of the engine's game activity, so this can be called from any
        // thread. The toast uses the Application context stored by init.
        activity.runOnUiThread(() -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show());
    }

    /**
     * ☀★☀ 显示模态提示框
     *
     * @param title        模态框标题
     * @param content      模态框内容文字
     * @param confirmLabel 确认按钮上的文字
     * @param cancelLabel  取消按钮上的文字，为空时不显示取消按钮
     * @param callback     模态框事件回调
     */
    public void showModal(String title, String content, String confirmLabel, String cancelLabel, final ModalCallback callback) {
        showModal(EngineHelper.getGameActivity(), title, content, confirmLabel, cancelLabel, callback);
    }

    public void showModal(Activity activity, String title, String content, String confirmLabel, String cancelLabel, final ModalCallback callback) {
        // 模态提示框
        activity.runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(content);
            // Confirm reports (true, false) and cancel reports (false, true). setCancelable(false)
            // stops back presses and outside touches from closing the dialog, so the callback is
            // reached only through a button.
            builder.setPositiveButton(confirmLabel, (dialog, which) ->
                    callback.onSuccess(true, false)
            );
            // An empty cancelLabel leaves out the cancel button, so confirm is the only way to
            // close the dialog.
            if (!cancelLabel.equals("")) {
                builder.setNegativeButton(cancelLabel, (dialog, which) ->
                        callback.onSuccess(false, true)
                );
            }
            builder.setCancelable(false);
            builder.show();
        });
    }

    /**
     * ☀★☀ 设置Loading处理器
     *
     * @param loading 显示隐藏接口
     */
    public void setLoadingItem(LoadingItem loading) {
        this.loading = loading;
    }

    /**
     * ☀★☀ 显示Loading指示器
     *
     * @param text 指示器提示文字
     */
    public void showLoading(String text) {
        // If no LoadingItem has been set, showLoading and hideLoading do nothing.
        if (loading != null) {
            loading.show(text);
        }
    }

    /**
     * ☀★☀ 隐藏Loading指示器
     */
    public void hideLoading() {
        if (loading != null) {
            loading.hide();
        }
    }

    /**
     * 获取设备标识并初始化TalkingData统计
     */
    public void initTalkingData() {
        // The device id is chosen in this order. First the id given by getOAID; if that is empty,
        // TalkingData's device id. A DeviceId already saved in shared preferences overrides both,
        // which keeps the id the same across launches.
        CustomPlatform.getOAID(this.application, id -> {
            String deviceId = id;
            if (deviceId.equals("")) {
                GLogger.d("OAID获取失败，使用TalkingDataDeviceId替代");
                deviceId = TalkingDataGA.getDeviceId(this.application);
            } else {
                GLogger.d("获得OAID：" + deviceId);
            }
            if (CustomSharedPreferences.getInstance(this.application).containKey("DeviceId")) {
                deviceId = String.valueOf(CustomSharedPreferences.getInstance(this.application).getParam("DeviceId", ""));
                GLogger.d("已存在DeviceId:" + deviceId);
            }
            GlobalGameConfig.setDeviceId(deviceId);
            // Stores the chosen id so that later launches reuse it.
            CustomSharedPreferences.getInstance(this.application).saveParam("DeviceId", deviceId);
            // TalkingData is started only inside this callback, after the id is settled, and the
            // account is set to that same id.
            TalkingDataGA.init(this.application, GlobalGameConfig.getTalkingDataAppId(), GlobalGameConfig.getGameChannelKey());
            TDGAAccount.setAccount(deviceId);
        });
    }

    // 游戏点击导航返回时回调
    public interface ExitCallback {
        void onExit(Activity activity);
    }

    // Exit回调接口
    private ExitCallback gameBackCallback;

    public void setGameBackCallback(ExitCallback callback) {
        gameBackCallback = callback;
    }

    public void callGameBack(Activity activity) {
        // If no back callback has been set, back navigation is ignored here.
        if (gameBackCallback != null) {
            gameBackCallback.onExit(activity);
        }
    }

    // 游戏Vibrator对象
    private Vibrator mVibrator;

    // 游戏剪切板
    private ClipboardManager clipboardManager;

    //设置vibrator对象
    public void setGameVibrator(Vibrator vib) {
        mVibrator = vib;
    }

    public void vibrate(long milliseconds) {
        // Does nothing until setGameVibrator has supplied a Vibrator.
        if (mVibrator != null) {
            mVibrator.vibrate(milliseconds);
        }
    }

    //设置clipboard对象
    public void setClipboardManager(ClipboardManager cm) {
        clipboardManager = cm;
    }

    public void setClipboard(String content) {
        // Needs setClipboardManager to have been called first. Replaces the primary clip with
        // plain text labelled "simple text".
        ClipData mClipData = ClipData.newPlainText("simple text", content);
        clipboardManager.setPrimaryClip(mClipData);
    }

    public String getClipboard() {
        ClipData clip = clipboardManager.getPrimaryClip();
        // Only the first item's text is read. An empty clipboard, a clip with no items or an item
        // without text all return an empty string.
        if (clip != null && clip.getItemCount() > 0) {
            CharSequence text = clip.getItemAt(0).getText();
            return text == null ? "" : text.toString();
        } else {
            return "";
        }
    }

    /**
     * 单例助手类
     */
    private GameHelper() {
        // 防止反射破坏单例构造
        if (InstanceHolder.INSTANCE != null) {
            // InstanceHolder.INSTANCE is still null while the holder builds the first instance, so
            // that construction passes. Any later construction, for example through reflection,
            // sees the field set and throws.
            throw new RuntimeException("只能实例化1个对象");
        }
    }

    // 持有单例对象
    private static class InstanceHolder {
        /**
         * The JVM initialises the holder class lazily and exactly once, on the first getInstance
         * call. This creates the instance lazily and thread-safely without locking.
         */
        private static final GameHelper INSTANCE = new GameHelper();
    }

    // 公有的静态方法，返回单例对象。这种方法不加锁，性能高。
    public static GameHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 为了防止在反序列化的时候创建新的实例，需要实现readResolve方法
    protected Object readResolve() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取当前设备的系统信息
     *
     * @return 返回系统信息对象
     */
    public String getSystemInfo() {
        JSONObject objReturn = new JSONObject();
        try {
            // SDK version, pixel ratio 1 and status bar height 0 are fixed values. Window size is
            // reported as equal to the full screen size that init stored.
            objReturn.put("SDKVersion", "1.0.0");
            objReturn.put("brand", android.os.Build.BRAND);
            objReturn.put("model", android.os.Build.MODEL);
            objReturn.put("pixelRatio", 1);
            objReturn.put("platform", "Android");
            objReturn.put("screenHeight", GlobalGameConfig.getScreenSize().getHeight());
            objReturn.put("screenWidth", GlobalGameConfig.getScreenSize().getWidth());
            objReturn.put("statusBarHeight", 0);
            objReturn.put("system", "Android");
            objReturn.put("version", android.os.Build.VERSION.SDK_INT);
            objReturn.put("windowHeight", GlobalGameConfig.getScreenSize().getHeight());
            objReturn.put("windowWidth", GlobalGameConfig.getScreenSize().getWidth());
            objReturn.put("appName", GlobalGameConfig.getGameName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objReturn.toString();
    }

    /**
     * 获取当前渠道相关信息
     *
     * @return 返回启动参数对象
     */
    public String getLaunchOptions() {
        JSONObject objReturn = new JSONObject();
        try {
            JSONObject objQuery = new JSONObject();

            // The channel key itself is used as the query key. With channel key k and value v, the
            // query is {k: v, appId: ..., distributionChannel: "AndroidOfficial"}, and scene is
            // always 0.
            objQuery.put(GlobalGameConfig.getChannelKey(), GlobalGameConfig.getChannelValue());
            objQuery.put("appId", GlobalGameConfig.getGameAppId());
            objQuery.put("distributionChannel", "AndroidOfficial");

            objReturn.put("query", objQuery);
            objReturn.put("scene", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objReturn.toString();
    }


}
