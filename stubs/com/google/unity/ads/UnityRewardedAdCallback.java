package com.google.unity.ads;

/** Stand-in for the engine-side reward callback that the game's scripts implement. */
public interface UnityRewardedAdCallback {
    void onUserEarnedReward(String type, int amount);

    void onRewardedAdClosed();
}
