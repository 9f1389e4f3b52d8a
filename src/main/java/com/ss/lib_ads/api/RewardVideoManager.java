package com.ss.lib_ads.api;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import ads.core.AdInteractionListener;

import com.ss.lib_ads.utils.AdLogger;

/**
 * Wraps one RewardAd with load and show flags. A show asked for before an ad is ready is recorded
 * in showWhenLoaded and carried out from onRewardedLoaded.
 */
class RewardVideoManager {
    public Activity activity = null;
    public RewardAd rewardAd = null;
    public AdInteractionListener callback = null;
    public boolean showWhenLoaded = false;
    public boolean loading = false;
    public boolean showing = false;
    public boolean loaded = false;
    public String logTag = "RewardVideo";
    private String scene;
    private String adId;

    public RewardVideoManager() {
    }

    public RewardAdLoadListener loadListener = new RewardAdLoadListener() {
        @Override
        public void onRewardAdFailedToLoad(int errorCode) {
            AdLogger.info(logTag, "onRewardAdFailedToLoad=" + errorCode);
            // Clearing the flag lets the next load() or isReady() call issue a new request. The
            // show asked for is dropped, so a later load does not show an ad on its own.
            loading = false;
            showWhenLoaded = false;
            if (callback != null) {
                callback.onAdFailed("onRewardAdFailedToLoad=" + errorCode);
            }
        }

        @Override
        public void onRewardedLoaded() {
            //The rewarded ad data is successfully loaded and the onRewardedLoaded method is called.
            AdLogger.info(logTag, "onRewardedLoaded=" + showWhenLoaded);
            loading = false;
            loaded = true;
            if (callback != null) {
                callback.onAdLoaded();
            }
            // This is the deferred show from showAd or load(..., true). It uses the activity
            // stored by the most recent load() or showAd() call.
            if (showWhenLoaded) {
                showWhenLoaded = false;
                showing = true;
                rewardAd.show(activity, statusListener);
            }
        }
    };
    public RewardAdStatusListener statusListener = new RewardAdStatusListener() {
        /**
         * Callback for user's watch completion.
         */
        @Override
        public void onRewarded(Reward reward) {
            if (callback != null) {
                callback.onAdReward();
            }
            AdLogger.info(logTag, "onRewarded");
        }

        /**
         * Callback for the reward ad is closed.
         */
        @Override
        public void onRewardAdClosed() {
            showing = false;
            loaded = false;
            if (callback != null) {
                callback.onAdClosed();
            }
            // Preloads the next ad as soon as this one closes, so the following showAd can show at
            // once. Passing false caches the ad without showing it; the adId is the one from the
            // last call.
            load(activity, adId, false);
            AdLogger.info(logTag, "onAdClosed");
        }

        /**
         * Callback for the reward ad failed to be displayed.
         */
        @Override
        public void onRewardAdFailedToShow(int errorCode) {
            super.onRewardAdFailedToShow(errorCode);
            showing = false;
            if (callback != null) {
                callback.onAdFailed("onRewardAdFailedToShow=" + errorCode);
            }
        }

        /**
         * Callback for the reward ad opening event.
         */
        @Override
        public void onRewardAdOpened() {

            if (callback != null) {
                callback.onAdShown();
                callback.onAdImpression();
            }
            AdLogger.info(logTag, "onRewardAdOpened");
        }

    };

    public boolean canShow() {
        return true;
    }

    /**
     * Returns false until load() or showAd() has created the RewardAd. After that, it starts a new
     * load whenever none is in flight and no ad is loaded.
     */
    public boolean isReady() {
        if (rewardAd == null) {
            return false;
        }
        if (!loading && !loaded){
            loadAd();
        }
        return loaded;
    }

    public boolean isShowing() {
        return showing;
    }

    public void load(Context context, String adId, boolean showWhenLoaded) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        this.showWhenLoaded = showWhenLoaded;
        this.adId = adId;
        // The RewardAd is created once, from the first context and adId; later calls with another
        // adId reuse it.
        if (rewardAd == null) {
            rewardAd = new RewardAd(context, adId);
        }
        if (loading) {
            AdLogger.info(logTag, "loading1...");
            return;
        }
        loadAd();
    }

    /**
     * Always returns true. True means the show was started or queued, not that an ad appeared.
     */
    public boolean showAd(String scene, String adId, Context context, AdInteractionListener callback) {
        this.adId = adId;
        this.scene = scene;
        this.callback = callback;
        this.showWhenLoaded = false;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // While a load is in flight, the show is marked to run from onRewardedLoaded instead of
        // starting a second load.
        if (loading) {
            AdLogger.info(logTag, "loading...");
            this.showWhenLoaded = true;
            return true;
        }
        if (rewardAd == null || !rewardAd.isLoaded()) {
            load(context, adId, true);
            return true;
        }
        showing = true;
        AdLogger.info(logTag, "show...");
        rewardAd.show(activity, statusListener);
        return true;
    }

    public void loadAd() {
        AdLogger.info(logTag, "loadAd...");
        rewardAd.loadAd(new AdParam.Builder().build(), loadListener);
        loading = true;
    }
}
