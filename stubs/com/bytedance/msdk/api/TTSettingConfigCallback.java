// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: told when the mediation config is ready.
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
