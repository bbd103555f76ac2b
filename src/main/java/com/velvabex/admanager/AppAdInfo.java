/*
 * Plain holder for an app's name, id, key and per-type ad position ids.
 */
package com.velvabex.admanager;

import com.velvabex.utils.model.AdType;

import java.util.Map;

public class AppAdInfo {
    public String appName;
    public String appId;
    public String appKey;
    public Map<AdType, String[]> adPosIds = null;
}
