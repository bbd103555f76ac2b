// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: the user's answer to an ad's dislike menu.
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
