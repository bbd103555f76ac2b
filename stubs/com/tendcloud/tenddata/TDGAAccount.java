// Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata), which no registry
// serves: the player's account, logged (tag TalkingData).
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.d(TalkingDataGA.TAG, "account " + accountId);
        return new TDGAAccount(accountId);
    }
}
