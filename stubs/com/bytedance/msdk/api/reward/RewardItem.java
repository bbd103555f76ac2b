// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: the reward a watched video earns.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();
}
