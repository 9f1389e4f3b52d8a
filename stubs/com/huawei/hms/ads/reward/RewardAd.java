package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

/** Stand-in for the ad SDK's reward ad: loads by ad id; a show plays for 5 s, rewards, and uses the ad up. */
public class RewardAd {
    private static final String TAG = "RewardAd";
    private static final long PLAY_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        final int error = HwAds.loadError(adId);
        Log.i(TAG, "loadAd " + adId + (error == 0 ? "" : " -> error " + error));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != 0) {
                    listener.onRewardAdFailedToLoad(error);
                    return;
                }
                loaded = true;
                listener.onRewardedLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This stub opens no screen and never calls onRewardAdFailedToShow; a call with no ad loaded
     * only logs, unlike the public reward ad, which plays the ad in its own activity.
     */
    public void show(Activity activity, final RewardAdStatusListener listener) {
        if (!loaded) {
            Log.i(TAG, "show: no ad loaded");
            return;
        }
        loaded = false;
        Log.i(TAG, "show " + adId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardAdOpened();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Reward reward = new Reward("reward", 1);
                Log.i(TAG, "rewarded " + reward.getName() + " x" + reward.getAmount() + ", closed " + adId);
                listener.onRewarded(reward);
                listener.onRewardAdClosed();
            }
        }, PLAY_MS);
    }
}
