package com.huawei.hms.ads.reward;

/** Stand-in for the ad SDK's reward ad show listener; callers override what they need. */
public abstract class RewardAdStatusListener {
    public void onRewardAdOpened() {
    }

    public void onRewardAdClosed() {
    }

    public void onRewarded(Reward reward) {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }
}
