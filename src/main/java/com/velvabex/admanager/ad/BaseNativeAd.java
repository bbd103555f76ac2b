/*
 * Native ad base: it tags itself with the native type and holds a container that subclasses place
 * at a rectangle and hide.
 */
package com.velvabex.admanager.ad;

import android.widget.FrameLayout;

import com.velvabex.utils.model.AdType;

public abstract class BaseNativeAd extends BaseAd {

    protected FrameLayout mAdContainer;

    public BaseNativeAd() {
        this.adType = AdType.NativeAd;
    }

    public abstract void show(int x, int y, int width, int height);

    public abstract void hide();
}
