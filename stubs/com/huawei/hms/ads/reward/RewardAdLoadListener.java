package com.huawei.hms.ads.reward;

/** Stand-in for the ad SDK's reward ad load listener; callers override what they need. */
public abstract class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
