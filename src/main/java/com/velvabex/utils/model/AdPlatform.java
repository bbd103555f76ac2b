/*
 * Enumerates ad platforms; Invalid is the first constant, ordinal 0.
 */
package com.velvabex.utils.model;

public enum AdPlatform {
    Invalid,
    Toutiao,
    Tencent,
    Oppo,
    M4399,
    TopOn,
    GroMore,
    KuaiShou,
    KuaiShouAll,
}
