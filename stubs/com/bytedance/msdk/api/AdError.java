// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: an ad error's code and message.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
