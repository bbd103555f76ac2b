/*
 * Hosts the Cocos game and passes Java calls into its JavaScript. On a normal start, onCreate
 * gives GameHelper the loading dialog, vibrator and clipboard, registers the activity in
 * GlobalGameConfig and starts loading each ad type; otherwise it relaunches the app's launch
 * activity and finishes. Code sent to addJsCode runs on the GL thread at once when the activity is
 * resumed and nothing is queued, and otherwise waits in the queue until shortly after the next
 * onResume, keeping its order.
 */
package com.velvabex.game;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import com.velvabex.admanager.AdManager;
import com.velvabex.game.helper.GameHelper;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.LoadingDialog;
import com.velvabex.utils.Utils;
import com.velvabex.utils.model.AdType;

import java.util.LinkedList;
import java.util.Queue;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GameActivity extends Cocos2dxActivity {

    private LoadingDialog loadingDialog;
    /**
     * Written on the main thread in onResume and onPause and read by addJsCode from other threads,
     * which is why it is volatile.
     */
    private volatile boolean isOnResume = false;
    /**
     * Guarded by itself: addJsCode may run on the GL thread while onResume's post drains it on the
     * main thread.
     */
    private final Queue<String> jsCodes = new LinkedList<>();

    public static Activity getCurrentActivity() {
        return Cocos2dxHelper.getActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On the restart branch loadingDialog stays null, so showLoading and hideLoading are only
        // valid after a normal start.
        if (GlobalGameConfig.isNormalStart()) {
            Utils.hideNavigation(this);
            //加载框
            loadingDialog = new LoadingDialog(this);
            GameHelper.getInstance().setLoadingItem(new GameHelper.LoadingItem() {
                @Override
                public void show(String content) {
                    GameActivity.this.showLoading(content);
                }

                @Override
                public void hide() {
                    GameActivity.this.hideLoading();
                }
            });

            GlobalGameConfig.setGameActivity(this);
            CustomPlatform.onGameActivityCreated(this);
            GameHelper.getInstance().setGameVibrator((Vibrator) getSystemService(VIBRATOR_SERVICE));
            GameHelper.getInstance().setClipboardManager((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));

            //初始化各类型广告
            AdManager.getInstance().initNextAd(AdType.RewardVideoAd, this);
            AdManager.getInstance().initNextAd(AdType.FullScreenVideoAd, this);
            AdManager.getInstance().initNextAd(AdType.BannerAd, this);
            AdManager.getInstance().initNextAd(AdType.InterstitialAd, this);
            AdManager.getInstance().initNextAd(AdType.NativeAd, this);

            Log.d("GameActivity", "正常启动");
        } else {
            Log.d("GameActivity", "游戏被杀掉重启");
            Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            // CLEAR_TOP clears only activities above the launch activity in its task, so this one
            // finishes itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // 带8位模板缓冲
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    public void onBackPressed() {
        GLogger.d("Game activity on back pressed.");
        // super.onBackPressed is not called, so back never finishes the activity by itself; the
        // game handler and the platform hook decide what happens.
        GameHelper.getInstance().callGameBack(this);
        CustomPlatform.onGameBack(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.hideNavigation(this);
        isOnResume = true;
        GLogger.d("cocos2dx game activity on resume");
        // The drain is posted rather than run inline, so onResume returns first; isOnResume is
        // already true by then, but addJsCode keeps queueing while entries remain, so new code
        // cannot overtake older code.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            //延迟16ms后执行积压的js代码
            synchronized (jsCodes) {
                // If onPause runs before the delay ends, the queue still drains, because only
                // addJsCode checks isOnResume.
                while (jsCodes.size() > 0) {
                    executeJsCode(jsCodes.poll());
                }
            }
        }, 16);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
        GLogger.d("cocos2dx game activity on pause");
    }

    public void showLoading(String content) {
        // An open dialog is reused and only its text changes, so repeated calls never stack
        // dialogs.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setTextContent(content);
    }

    public void hideLoading() {
        loadingDialog.hide();
    }

    /**
     * The code is handed to the GL thread, and evalString failures are printed there without
     * reaching the caller.
     */
    private void executeJsCode(String code) {
        GLogger.d("eval jscode : %s", code);
        try {
            Cocos2dxHelper.runOnGLThread(() -> {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addJsCode(String code) {
        synchronized (jsCodes) {
            // Example: while paused, "a" and "b" are queued; after resume, "c" arriving before the
            // drain still goes behind them, so they run as a, b, c.
            if (jsCodes.size() > 0 || !isOnResume) {
                jsCodes.offer(code);
            } else {
                //快速执行
                executeJsCode(code);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d("GameActivity", "低内存警告");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each forwarding override calls super first and then the platform hook, so the hook runs
        // after the framework has handled the event.
        CustomPlatform.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CustomPlatform.onNewIntent(this, intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        CustomPlatform.onRestart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CustomPlatform.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        CustomPlatform.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
