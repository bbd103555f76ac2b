/*
 * Shows and hides banner ads through the SDK of the slot that BaseAdHelper currently points at. It
 * counts outstanding show requests so that paired show and hide calls from several callers hide
 * the banner only when the last hide arrives. hideAllBanner hides at once and leaves the count
 * alone, while clearAllBanner hides and also resets the count to zero.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.model.AdType;

public class BannerAdHelper extends BaseAdHelper {
    /**
     * Goes up on every showAd even when no SDK resolves, so a later hideBanner still balances it.
     */
    private int showCount = 0;//展示次数，成对使用，防止多个广告同时关闭，一个广告隐藏失败

    public BannerAdHelper() {
        super(AdType.BannerAd);
    }

    /**
     * The offsets and size go unchanged to the SDK of the slot that initNextAd last chose; before
     * any initNextAd call getAdSdk returns null, so only the error log runs.
     */
    public void showAd(Activity activity, int offsetCenterX, int y, int w, int h) {
        BaseAdSdk baseAdSdk = getAdSdk();
        ++showCount;
        // A non-null SDK implies currUseIndex is in range, so indexing adSequeue for the log
        // cannot fail here.
        if (baseAdSdk != null) {
            GLogger.d("Try to show banner ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            baseAdSdk.showBannerAd(offsetCenterX, y, w, h);
        } else {
            GLogger.d("Banner show error : sdk is null, slot %d of %d", currUseIndex, adSequeue.size());
        }
    }

    public void hideBanner() {
        --showCount;
        // Example: two showAd calls raise the count to 2, the first hideBanner leaves 1 and the
        // banner stays, and the second drops it to 0 and hides.
        if (showCount <= 0) {
            BaseAdSdk baseAdSdk = getAdSdk();
            if (baseAdSdk != null) {
                GLogger.d("Try to hide banner ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
                baseAdSdk.hideBanner();
            } else {
                GLogger.d("Banner hide error : sdk is null, slot %d of %d", currUseIndex, adSequeue.size());
            }
        }
    }

    /**
     * Hides regardless of showCount and leaves the count as it is, so pending show and hide pairs
     * still count afterwards.
     */
    public void hideAllBanner() {
        BaseAdSdk baseAdSdk = getAdSdk();
        if (baseAdSdk != null) {
            GLogger.d("Try to hide banner ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            baseAdSdk.hideBanner();
        } else {
            GLogger.d("Banner hide error : sdk is null, slot %d of %d", currUseIndex, adSequeue.size());
        }
    }

    public void resumeShowBanner() {
        if (showCount > 0) {
            BaseAdSdk baseAdSdk = getAdSdk();
        }
    }

    /**
     * Zeroing first means the next showAd starts a fresh pairing at 1.
     */
    public void clearAllBanner() {
        showCount = 0;
        BaseAdSdk baseAdSdk = getAdSdk();
        if (baseAdSdk != null) {
            GLogger.d("Try to hide banner ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            baseAdSdk.hideBanner();
        } else {
            GLogger.d("Banner hide error : sdk is null, slot %d of %d", currUseIndex, adSequeue.size());
        }
    }
}
