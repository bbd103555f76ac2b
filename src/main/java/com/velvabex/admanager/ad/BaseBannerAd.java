/*
 * Base for banner ads: it fixes adType to BannerAd so events route to BannerAdEvent, and leaves
 * placement and hiding to subclasses through a container and status states.
 */
package com.velvabex.admanager.ad;

import android.widget.FrameLayout;

import com.velvabex.utils.model.AdType;

@SuppressWarnings("unused")
public abstract class BaseBannerAd extends BaseAd {

    protected FrameLayout mAdContainer;

    public BaseBannerAd() {
        this.adType = AdType.BannerAd;
    }

    public abstract void show(int x, int y, int width, int height);

    public abstract void hide();

    @Override
    public void destroy() {
        super.destroy();
    }

    protected enum AdStatus {
        Default,
        Loading,
        Loaded,
        LocalLoaded,
        Showing,
        End
    }
}
