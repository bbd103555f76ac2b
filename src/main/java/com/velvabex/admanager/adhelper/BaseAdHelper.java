/*
 * Holds the priority-ordered list of configured ad slots for one ad type and a cursor into it.
 * initNextAd moves the cursor round-robin and asks that slot's platform SDK to load, and getAdSdk
 * turns the cursor into the SDK that subclasses use to show and hide. The cursor starts at -1, so
 * no SDK resolves until initNextAd has run once.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.model.AdConfigItem;
import com.velvabex.utils.model.AdType;

import java.util.List;

public class BaseAdHelper {
    protected List<AdConfigItem> adSequeue;//广告优先级，顺序为优先级顺序
    protected int currUseIndex = -1;//当前要使用的广告位
    protected AdType adType;//广告类型

    public BaseAdHelper(AdType adType) {
        this.adType = adType;

        adSequeue = GlobalGameConfig.getAdConfig(adType);
        GLogger.d("******  %sConfig ", adType.name());
        for (int i = 0; i < adSequeue.size(); ++i) {
            AdConfigItem item = adSequeue.get(i);
            GLogger.d("%s appid:%s  adPos:%s", item.adPlatform.name(), item.appid, item.adPos);
        }
        GLogger.d("********************");
    }

    /**
     * 初始化下一个广告
     */
    public void initNextAd(Activity activity) {
        if (adSequeue == null || adSequeue.size() <= 0) {
            return;
        }
        // From the starting -1 the first call picks index 0; with three slots later calls go 1, 2,
        // 0, 1 and so on.
        currUseIndex = (++currUseIndex) % adSequeue.size();//按顺序循环使用广告位
        AdConfigItem item = adSequeue.get(currUseIndex);

        // A slot whose platform has no SDK is left unloaded; its show calls answer as having no SDK.
        BaseAdSdk baseAdSdk = getAdSdk();
        if (baseAdSdk != null) {
            baseAdSdk.initAd(adType, activity, item.adPos);
        }
    }

    protected BaseAdSdk getAdSdk() {
        // The bounds check covers both the -1 start and an empty list; a null from AdManager for a
        // platform with no registered SDK is passed straight back to callers.
        if (adSequeue.size() > 0 && currUseIndex < adSequeue.size() && currUseIndex >= 0) {
            AdConfigItem item = adSequeue.get(currUseIndex);
            return AdManager.getInstance().getAdSdk(item.adPlatform);
        }
        return null;
    }
}
