/*
 * Launch screen that fades in the logo with the health advice, then loads the remote config and
 * either enters the game or offers an update. A timer raises the logo's alpha on the UI thread
 * until it reaches 1. That sets isAfterLogoShow and starts GameHelper.loadConfig, with
 * trySwitchToStartActivity as its callback. That method compares the installed versionCode with
 * the newest and minimum versions in GlobalGameConfig. An update downloads the package through
 * UpdateHelper, checks it with isOwnPackageArchive and hands it to the system installer, asking
 * for the install permission first where needed. Lifecycle events are forwarded to CustomPlatform.
 */
package com.velvabex.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.velvabex.game.helper.GameHelper;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.UpdateHelper;
import com.velvabex.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {

    /**
     * Set once the logo has fully faded in. The normal path in trySwitchToStartActivity and the
     * cancel path of the download-error dialog only enter the game when it is set.
     */
    private boolean isAfterLogoShow = false;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * The downloaded update package, kept in a field so installApk can run again from
     * onActivityResult after the permission screen.
     */
    private File apkfile;
    /**
     * Request code that lets onActivityResult recognise the return from the install-permission
     * settings screen.
     */
    private final static int INSTALL_PERMISS_CODE = 500;
    /**
     * Drives the logo fade from its own thread. It is cancelled once the fade completes.
     */
    private final Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // GameHelper is set up with this activity before loadConfig and showModal are used below.
        GameHelper.getInstance().init(getApplication(),this,false);

        ImageView logo = findViewById(R.id.logo);

        // In portrait the logo is scaled to 80% and the advice is broken into four lines. In
        // landscape the logo keeps full size and the advice uses two sentences per line.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            logo.setScaleX(0.8f);
            logo.setScaleY(0.8f);
            TextView advice = findViewById(R.id.advice);
            advice.setText("健康游戏忠告\n抵制不良游戏，拒绝盗版游戏。\n注意自我保护，谨防受骗上当。\n适度游戏益脑，沉迷游戏伤身。\n合理安排时间，享受健康生活。");
        } else {
            logo.setScaleX(1.0f);
            logo.setScaleY(1.0f);
            TextView advice = findViewById(R.id.advice);
            advice.setText("健康游戏忠告\n抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。\n适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。");
        }
        // The logo starts fully transparent, and the timer below raises its alpha.
        logo.setAlpha(0f);

        Utils.hideNavigation(this);

        // Each step runs on the UI thread; a step still queued when the fade has ended finds the
        // flag set. The timer is cancelled at onDestroy.
        timer.schedule(new TimerTask() {
            public void run() {
                runOnUiThread(() -> {
                    // Adding 0.01 every 16 ms takes about 100 steps, so the fade lasts roughly 1.6
                    // s. The >= test catches the first step at or past 1.0 even if float rounding
                    // misses 1.0 exactly.
                    logo.setAlpha(logo.getAlpha() + 0.01f);
                    if (logo.getAlpha() >= 1.0f && !isAfterLogoShow) {
                        isAfterLogoShow = true;
                        GameHelper.getInstance().loadConfig(SplashActivity.this, SplashActivity.this::trySwitchToStartActivity);
                        timer.cancel();
                    }
                });
            }
        }, 0, 16);

        progressBar = findViewById(R.id.progressbar);
        progressText = findViewById(R.id.progresstext);
        // The progress views stay hidden until updateApplication starts a download.
        progressBar.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.INVISIBLE);
    }

    /**
     * Back presses are ignored while the splash screen is up.
     */
    @Override
    public void onBackPressed() {

    }

    private void trySwitchToStartActivity() {
        // Does nothing until GameHelper reports the config as loaded.
        if (GameHelper.getInstance().isConfigLoaded()) {

            PackageManager manager = getPackageManager();
            boolean isUpdateShown = false;
            try {
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                // An update is offered only when the installed versionCode is below the newest and
                // the download URL starts with http. For example, installed 5, newest 7 and
                // minimum 6 gives a forced update, while a minimum of 5 lets the player skip it.
                if (info.versionCode < GlobalGameConfig.getNewestVersionCode()) {
                    if (GlobalGameConfig.getDownloadUrl().startsWith("http")) {
                        isUpdateShown = true;
                        boolean canSkipUpdate = info.versionCode >= GlobalGameConfig.getMinVersionCode();
                        // The cancel title is empty when the update can't be skipped. Any answer
                        // other than confirm enters the game directly.
                        GameHelper.getInstance().showModal(this,
                                "更新提示",
                                canSkipUpdate ? "发现新的版本，请更新" : "您的游戏版本过低，请更新后重启",
                                "更新",
                                canSkipUpdate ? "暂不更新" : "",
                                (confirm, cancel) -> {
                                    if (confirm) {
                                        updateApplication(!canSkipUpdate);
                                    } else {
                                        enterGame();
                                    }
                                });
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the app's own package info can't be read, no update is offered, and the check
                // below enters the game.
                e.printStackTrace();
            }


            // While the update modal is showing, entering the game is left to the player's answer.
            if (isAfterLogoShow && !isUpdateShown) {
                enterGame();
            }
        }
    }

    private void enterGame() {
        // CLEAR_TOP together with finish keeps the splash screen out of the back stack, and the
        // fade animation replaces the default transition.
        startActivity(new Intent(this, StartActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    private void updateApplication(boolean forceUpdate) {
        // The progress views are shown and reset to 0 before the download begins.
        progressText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        UpdateHelper updateHelper = new UpdateHelper();
        updateHelper.init(this, GlobalGameConfig.getNewestVersionCode(), GlobalGameConfig.getDownloadUrl(), forceUpdate);
        updateHelper.update(new UpdateHelper.UpdateListener() {
            @Override
            public void onProgress(int current, int total) {
                if (progressBar != null) {
                    // Max is reset only when total changes, and current is then shown against it;
                    // for example, 512 of 2048 fills a quarter of the bar.
                    if (progressBar.getMax() != total) {
                        progressBar.setMax(total);
                    }
                    progressBar.setProgress(current);
                }
            }

            @Override
            public void onDownloaded(File file) {
                // Called on the download thread; the views and the toast need the UI thread.
                runOnUiThread(() -> {
                    progressText.setText("下载完成，准备安装");
                    apkfile = file;
                    installApk();
                });
            }

            @Override
            public void onError(int code, String message) {
                // Retry, or any answer when the update is forced, goes back through
                // trySwitchToStartActivity, which offers the update again. Cancel on an optional
                // update enters the game, but only once the logo fade has finished.
                GameHelper.getInstance().showModal(SplashActivity.this,
                        "更新错误",
                        String.format("下载更新失败(%d)", code),
                        "重试",
                        forceUpdate ? "" : "取消",
                        (confirm, cancel) -> {
                            if (forceUpdate || confirm) {
                                trySwitchToStartActivity();
                            } else {
                                if (isAfterLogoShow) {
                                    enterGame();
                                }
                            }
                        });
            }
        });

    }

    private boolean isOwnPackageArchive(File file) {
        PackageManager manager = getPackageManager();
        // Reads the archive's package name and signatures. A null result means the file could not
        // be parsed as a package.
        PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSignatures = archive.signatures;
            return archiveSignatures == null || archiveSignatures.length == 0
                    || Arrays.equals(installed.signatures, archiveSignatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installApk() {
        if (apkfile != null && apkfile.exists()) {
            // A package with another name or a different signer is deleted and not installed, and
            // the player is told the check failed.
            if (!isOwnPackageArchive(apkfile)) {
                apkfile.delete();
                apkfile = null;
                Toast.makeText(this, "安装包校验失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", apkfile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                // From Android O the app also needs permission to install unknown apps. Without it
                // the settings screen is opened, and installApk runs again from onActivityResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                    if (!hasInstallPermission) {
                        startInstallPermissionSettingActivity();
                        return;
                    }
                }
            } else {
                intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            }

            // The installer is started only if some activity can handle the intent; otherwise the
            // method ends silently.
            List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, 0);
            if (activities.size() > 0) {
                startActivity(intent);
            }
        }
    }

    /**
     * 跳转到安装授权界面
     */
    private void startInstallPermissionSettingActivity() {
        // Opens the unknown-sources setting for this package itself, not the general list.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, INSTALL_PERMISS_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's own result code says nothing of the permission, so it is read anew.
        if (requestCode == INSTALL_PERMISS_CODE) {
            if (getPackageManager().canRequestPackageInstalls()) {
                GLogger.d("授权成功，开始安装");
                installApk();
            } else {
                Toast.makeText(this, "授权失败，无法安装应用", Toast.LENGTH_SHORT).show();
            }
        }
        // CustomPlatform receives every result, including the install-permission one handled
        // above.
        CustomPlatform.onActivityResult(this,requestCode,resultCode,data);
    }

    /**
     * The toast appears for any package added while the receiver is registered, not only for this
     * app.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            Toast.makeText(context, "安装完成！", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered in onStart and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Navigation hiding is applied again on every resume, not only in onCreate.
        Utils.hideNavigation(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The remaining lifecycle callbacks are only passed on to CustomPlatform, together with
        // this activity.
        CustomPlatform.onNewIntent(this,intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CustomPlatform.onRestart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CustomPlatform.onConfigurationChanged(this,newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CustomPlatform.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }
}
