/*
 * Kinds of ad that the helpers and ad bases are tagged with, plus Invalid.
 */
package com.velvabex.utils.model;

public enum AdType {
    Invalid,
    SplashAd,
    RewardVideoAd,
    FullScreenVideoAd,
    BannerAd,
    InterstitialAd,
    NativeAd,
}
