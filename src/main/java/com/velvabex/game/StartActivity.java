/*
 * Runs the launch screen. After a start check it sets up crash reporting, registers the app
 * through WeChatHelper, shows the health advice text and a remotely loaded logo, and one second
 * later asks for any missing permissions. Whatever the user answers, onPermissionsChecked
 * initialises ads and branches on the stored AgreeProtocol key. A returning player sees a splash
 * ad before the game is prepared. A first-time player gets the agreement dialog, where agreeing
 * stores the key and skips the ad, and refusing closes the activity. Both paths reach the game
 * through GameHelper.readyForGame and then EngineHelper.switchToGameActivity.
 */
package com.velvabex.game;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.game.helper.GameHelper;
import com.velvabex.game.helper.WeChatHelper;
import com.velvabex.utils.CustomClickableSpan;
import com.velvabex.utils.CustomSharedPreferences;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.ModalDialog;
import com.velvabex.utils.NetTools;
import com.velvabex.utils.Utils;
import com.velvabex.utils.model.AdType;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends FragmentActivity {
    private static final String TAG = "StartActivity";
    private boolean jumpToSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the start is not normal, the activity finishes before setContentView; none of the
        // later setup runs.
        if (!GlobalGameConfig.isNormalStart()) {
            GLogger.d("启动异常，退出程序");
            finish();
            return;
        }
        CrashReport.initCrashReport(getApplicationContext(), GlobalGameConfig.getBuglyAppId(), false);
        WeChatHelper.getInstance().regToWx(getApplication());
        Utils.hideNavigation(this);
        setContentView(R.layout.activity_start);

        // The advice text is the same in both branches. Portrait puts each of the four sentences
        // on its own line, while landscape joins them two per line so the block stays short on the
        // wide screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            TextView advice = findViewById(R.id.advice);
            advice.setText("健康游戏忠告\n抵制不良游戏，拒绝盗版游戏。\n注意自我保护，谨防受骗上当。\n适度游戏益脑，沉迷游戏伤身。\n合理安排时间，享受健康生活。");
        } else {
            TextView advice = findViewById(R.id.advice);
            advice.setText("健康游戏忠告\n抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。\n适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。");
        }
        ImageView view = findViewById(R.id.bg);
        // The image arrives through a callback, so the view is updated inside runOnUiThread; views
        // may only be touched on the main thread.
        NetTools.requestImage(GlobalGameConfig.getLaunchLogo(), ImageView.ScaleType.FIT_CENTER, bitmap -> StartActivity.this.runOnUiThread(() -> view.setImageBitmap(bitmap)));
        // An enabled callback consumes every back press and only logs it, so the back key cannot
        // leave the launch screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Log.d(TAG, "OnBackPressedCallback");
            }
        });
        // BuildConfig stores bare permission names and these loops rewrite the static arrays in
        // place, so every later check sees full names; a name already prefixed by an earlier
        // onCreate in the same process is left as it is.
        for (int i = 0; i < BuildConfig.NecessaryPermission.length; ++i) {
            if (!BuildConfig.NecessaryPermission[i].startsWith("android.permission.")) BuildConfig.NecessaryPermission[i] = "android.permission." + BuildConfig.NecessaryPermission[i];
        }
        for (int i = 0; i < BuildConfig.OptionalPermission.length; ++i) {
            if (!BuildConfig.OptionalPermission[i].startsWith("android.permission.")) BuildConfig.OptionalPermission[i] = "android.permission." + BuildConfig.OptionalPermission[i];
        }

        // Posting to the main looper keeps the permission work on the UI thread, and the 1000 ms
        // delay leaves the advice and logo visible before any system dialog appears.
        new Handler(Looper.getMainLooper()).postDelayed(StartActivity.this::requestPermissions, 1000);
    }

    /**
     * Collects every necessary and optional permission that is not yet granted and asks for all of
     * them in one request with code 100. The answer comes back in onRequestPermissionsResult. When
     * nothing is missing, the flow continues straight to onPermissionsChecked.
     */
    private void requestPermissions() {
        List<String> permissionsNeed = new ArrayList<>();
        List<String> permissionsName = new ArrayList<>();
        // On API 22 and below, permissions are granted at install time, so both lists stay empty
        // and the else branch is taken.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            for (String permission : BuildConfig.NecessaryPermission) {
                boolean granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    permissionsNeed.add(permission);
                    permissionsName.add("必要 " + permission);
                }
            }
            for (String permission : BuildConfig.OptionalPermission) {
                boolean granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    permissionsNeed.add(permission);
                    permissionsName.add("可选 " + permission);
                }
            }
        }
        // permissionsName carries a "necessary" or "optional" label for each entry only for the
        // log; the request itself uses permissionsNeed.
        if (permissionsNeed.size() > 0) {
            GLogger.d("*************** 尝试获取以下权限 ***************");
            for (String str : permissionsName) {
                GLogger.d(str);
            }
            GLogger.d("**********************************************");

            String[] permissionsGet = new String[permissionsNeed.size()];
            permissionsNeed.toArray(permissionsGet);
            ActivityCompat.requestPermissions(this, permissionsGet, 100);
        } else {
            onPermissionsChecked();
        }
    }

    /**
     * Returns false only when a necessary permission is missing. Missing optional permissions are
     * logged but never change the result.
     */
    private boolean hasNecessaryPermissionsGranted() {
        boolean granted = true;
        List<String> permissionsNotGet = new ArrayList<>();
        for (String permission : BuildConfig.NecessaryPermission) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (permission.equals(Manifest.permission.READ_PHONE_STATE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // 10及以上去除READ_PHONE_STATE权限判断
                    continue;
                } else {
                    permissionsNotGet.add("必要 " + permission);
                    granted = false;
                }
            }
        }
        // Optional permissions are only collected here for the log below.
        for (String permission : BuildConfig.OptionalPermission) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsNotGet.add("可选 " + permission);
            }
        }

        if (permissionsNotGet.size() > 0) {
            GLogger.d("*************** 未获取到以下权限 ***************");
            for (String str : permissionsNotGet) {
                GLogger.d(str);
            }
            GLogger.d("**********************************************");
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // The check only decides whether the success line is logged. onPermissionsChecked runs
            // even when necessary permissions were denied, so the game continues without them.
            if (hasNecessaryPermissionsGranted()) {
                GLogger.d("已获取所有必要权限");
            }
            onPermissionsChecked();
        } else {
            GLogger.d("权限获取回调:" + requestCode);
        }
    }

    public Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        return localIntent;
    }

    /**
     * Ad initialisation is asynchronous, and the protocol check runs inside its callback, so no ad
     * is used before the platform is ready. The next splash ad is prepared before deciding whether
     * it will be shown.
     */
    private void onPermissionsChecked() {
        CustomPlatform.initAd(getApplication(), () -> {
            AdManager.getInstance().initNextAd(AdType.SplashAd, StartActivity.this);
            // Only the presence of the key is tested; showProtocolDialog stores it with value 1
            // once the user agrees.
            if (CustomSharedPreferences.getInstance(getApplication()).containKey("AgreeProtocol")) {
                GLogger.d("DeviceId : %s", GlobalGameConfig.getDeviceId());
                switchToGameActivity(true);
            } else { // 首次打开游戏，弹出协议提示
                showProtocolDialog();
            }
        });
    }

    /**
     * The listener holds the step that prepares the game and opens the game activity. With
     * isShowAd it runs when the splash ad closes; otherwise onClose is called directly, so the
     * game starts at once.
     */
    private void switchToGameActivity(boolean isShowAd) {
        BaseSplashAd.AdListener adListener = () -> {
            GameHelper.getInstance().readyForGame(() -> EngineHelper.switchToGameActivity(StartActivity.this));
        };
        if (isShowAd) {
            AdManager.getInstance().showSplashAd(this, adListener);
        } else {
            adListener.onClose();
        }
    }

    /**
     * Builds the agreement dialog text by concatenation and turns its two bracketed titles into
     * clickable, white-backed links that open WebViewActivity with the page address in the "URL"
     * extra.
     */
    public void showProtocolDialog() {
        ModalDialog dialog = new ModalDialog(this);
        dialog.setTitle("用户协议与隐私政策");
        dialog.setConfirm("同意并继续", Color.parseColor("#2A87E6"), v -> {
            // The key is saved before leaving, so the next launch takes the splash-ad path in
            // onPermissionsChecked instead of showing this dialog again.
            CustomSharedPreferences.getInstance(getApplication()).saveParam("AgreeProtocol", 1);
            switchToGameActivity(false);
            dialog.dismiss();
        });
        dialog.setCancel("不同意", Color.parseColor("#FC2020"), v -> {
            // Refusing finishes the activity, so the game is never started.
            dialog.dismiss();
            finish();
        });

        //设置对话框显示的具体内容
        String StrMiddle = "\n感谢您选择" + Utils.getAppName(this) + "!\n" +
                "\t\t我们非常重视您的个人信息和隐私保护为了更好地保护您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户协议》、《隐私政策》内的所有条款，如您对以上协议有任何疑问，可与我们客户服务部门联系，我们会给予您必要的帮助。\n";
        String StrBody = StrMiddle +
                "\t\t联系方式：\n" +
                "\t\t客服邮箱：service@contact.example\n" +
                "\t\t客服电话：000-00000000\n";
        String StrEnd = StrBody +
                "\t\t如您同意以上协议，请点击\"同意并继续\"开始进行游戏\n";
        SpannableString ss = new SpannableString(StrEnd);
        // Both titles appear in StrMiddle, so indexOf finds them. Each title is 6 characters, so
        // if one began at index 40 the span would cover 40 to 46.
        int start = StrEnd.indexOf("《用户协议》");
        int end = start + "《用户协议》".length();
        CustomClickableSpan agreementSpan = new CustomClickableSpan() {
            @Override
            public void onClick(View v) {
                GLogger.d("点击用户协议");
                Bundle bundle = new Bundle();
                bundle.putString("URL", "https://agreement.example:6081/yhxy.html");
                Intent intent = new Intent(StartActivity.this, WebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent, bundle);
            }
        };
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the title would not be
        // pulled into the link.
        ss.setSpan(agreementSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new BackgroundColorSpan(Color.WHITE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // start and end are reused for the second title, so the first pair of spans must be set
        // before these lines overwrite them.
        start = StrEnd.indexOf("《隐私政策》");
        end = start + "《隐私政策》".length();
        CustomClickableSpan privacySpan = new CustomClickableSpan() {
            @Override
            public void onClick(View v) {
                GLogger.d("点击隐私政策");
                Bundle bundle = new Bundle();
                bundle.putString("URL", "https://agreement.example:6081/yszc.html");
                Intent intent = new Intent(StartActivity.this, WebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent, bundle);
            }
        };
        ss.setSpan(privacySpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new BackgroundColorSpan(Color.WHITE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        dialog.setContent(ss); //把这些内容set TextView中并显示
        dialog.show(); // 对话框显示
    }


    @Override
    protected void onPause() {
        super.onPause();
        GLogger.d(" start activity on pause");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Navigation is hidden again on every resume, because it can reappear after the activity
        // returns from another screen or a system dialog.
        Utils.hideNavigation(this);
        if (jumpToSetting) { // 从授权界面回来
            jumpToSetting = false;
            requestPermissions();
        }
    }
}
