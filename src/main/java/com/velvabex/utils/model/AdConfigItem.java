package com.velvabex.utils.model;

/**
 * One slot of the server's AdSequeue lists. Gson fills platform, appid and adPos, and
 * GlobalGameConfig sets adPlatform from platform.
 */
public class AdConfigItem {
    public String platform;
    public String appid;
    public String adPos;
    /**
     * Starts as Invalid, so an item whose platform was never mapped has no null adPlatform.
     */
    public AdPlatform adPlatform = AdPlatform.Invalid;
}
