/*
 * Implements AdProvider on the HwAds SDK. It keeps manager objects per ad id for interstitial,
 * native, native-slot and banner ads, plus one shared reward manager, and forwards each call to
 * the matching object. initSdk must run first: most methods return false, null or 0, or do
 * nothing, until the static initialized flag is set. Several overrides only delegate to another
 * method here, such as showBanner, closeNative, getNativeCount, isSlotLoaded, createAd and
 * preloadInterstitial. The constructor is private, so getInstance is the only way to get an
 * instance.
 */
package com.ss.lib_ads.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.ads.HwAds;
import com.ss.lib_ads.base.AdProvider;
import com.ss.lib_ads.utils.AdLogger;

import java.util.HashMap;

import ads.core.AdCallback;
import ads.core.AdEventCallback;
import ads.core.AdInteractionListener;
import ads.core.AdStateListener;
import ads.core.EventTracker;
import adlayout.AdPlacement;

/**
 * Keeps one manager per id in each map. Entries are created on first use and are removed only by
 * the debug path in showInterstitial.
 */
public class HuaweiAdProvider extends AdProvider {
    private static boolean initialized = false;
    private String currentAdId = "";
    private String packageName = "topon";
    /**
     * Defaults to true until initSdk sets it. showSplashAd passes it to SplashActivity as the
     * "click_confirm" extra.
     */
    private boolean clickConfirm = true;
    private static HuaweiAdProvider instance;
    /**
     * A single shared manager, not one per id. It serves isRewardReady, showRewardAd,
     * isRewardLoaded, isRewardShowing and loadRewardAd.
     */
    private RewardVideoManager rewardManager = new RewardVideoManager();
    private HashMap<String, NativeAdSlot> nativeSlots = new HashMap<>();
    private HashMap<String, NativeAdManager> nativeAdManagers = new HashMap<>();
    private HashMap<String, InterstitialAdManager> interstitialAds = new HashMap<>();
    private HashMap<String, BannerAdManager> bannerAds = new HashMap<>();

    private HuaweiAdProvider() {
    }

    public static HuaweiAdProvider getInstance() {
        if (instance == null) {
            instance = new HuaweiAdProvider();
        }

        return instance;
    }

    @Override
    public void initSdk(Context context, String appId, String appKey, String userTag, String extraTag, boolean clickConfirm) {
        // The static flag makes initSdk run once. Later calls skip HwAds.init and leave
        // clickConfirm and packageName as the first call set them.
        if (!initialized) {
            AdLogger.log("tInit channel=" + userTag + ",bClickConfirm=" + clickConfirm);
            HwAds.init(context);
            this.clickConfirm = clickConfirm;
            this.packageName = context.getPackageName();
            initialized = true;
        }

    }

    @Override
    public void setExtra(String adId, String slotName) {
    }

    @Override
    public void setMuted(String adId, boolean muted) {
    }

    @Override
    public boolean isRewardReady() {
        // The && short-circuits, so the reward manager is not queried before initialization.
        return initialized && this.rewardManager.canShow();
    }

    @Override
    public boolean isSlotLoaded(String adId) {
        // Reports interstitial readiness only. As in isInterstitialReady, an unknown id gets a new
        // interstitial manager as a side effect.
        return this.isInterstitialReady(adId);
    }

    @Override
    public boolean showInterstitialAd(String slotName, String adId, Activity activity, int pageType, int isComplete, AdStateListener listener, boolean debug, int adStyle) {
        // adStyle is not passed on.
        return this.showInterstitial(slotName, adId, activity, pageType, isComplete, listener, debug);
    }

    @Override
    public boolean showInterstitial(String slotName, String adId, Activity activity, int pageType, int isComplete, AdStateListener listener, boolean debug) {
        if (!initialized) {
            AdLogger.log("未初始化");
            return false;
        } else {
            InterstitialAdManager manager = this.interstitialAds.get(adId);
            // On the first call for an id a new manager is created whatever debug is. Only an
            // existing manager is replaced when debug is true.
            if (manager == null) {
                manager = new InterstitialAdManager();
                this.interstitialAds.put(adId, manager);
            } else if (debug) {
                // Replace the cached manager with a fresh one
                AdLogger.log("未重新初始化前=" + manager);
                this.interstitialAds.remove(adId);
                manager = new InterstitialAdManager();
                this.interstitialAds.put(adId, manager);
                AdLogger.log("重新初始化后=" + manager);
            }

            return manager.show(slotName, adId, activity, pageType, isComplete, listener);
        }
    }

    @Override
    public void showSplashAd(Context context, String slotName, String adId, String title, int bottomIcon, String preSplashAppId, String preSplashAppKey, String preSplashSlotId, String preSplashSlotKey) {
        if (!initialized) {
            AdLogger.log("广告未初始化");
        } else {
            // The splash ad is shown by starting SplashActivity with its data in Intent extras.
            // slotName goes under "adType", title under "gotoActivityName", and the four
            // pre-splash values under f_type, f_appid, f_adid and f_srcid. The receiving activity
            // must read these same keys.
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra("adId", adId);
            intent.putExtra("adType", slotName);
            intent.putExtra("gotoActivityName", title);
            intent.putExtra("bottomIcon", bottomIcon);
            intent.putExtra("f_type", preSplashAppId);
            intent.putExtra("f_appid", preSplashAppKey);
            intent.putExtra("f_adid", preSplashSlotId);
            intent.putExtra("f_srcid", preSplashSlotKey);
            intent.putExtra("click_confirm", this.clickConfirm);
            // No FLAG_ACTIVITY_NEW_TASK is added, so callers pass an Activity context here.
            context.startActivity(intent);
        }
    }

    @Override
    public boolean showRewardAd(String slotName, String adId, Context context, AdInteractionListener listener, String adName, String payload, int adStyle) {
        // adName, payload and adStyle are not passed to the reward manager.
        return initialized && this.rewardManager.showAd(slotName, adId, context, listener);
    }

    @Override
    public void showPreSplashAd(Context context, String slotName, String adId, String title, int bottomIcon, String preSplashAppId, String preSplashAppKey, String preSplashSlotId, String preSplashSlotKey) {
        if (!initialized) {
            AdLogger.log("广告未初始化");
        } else {
            AdLogger.log("showPreSplash adId=" + adId);
        }
    }

    @Override
    public void preloadNativeAds(Context context, String adId, int cacheSize) {
        if (!initialized) {
            return;
        }
        // The nativeAdManagers map is shared with getNativeAdView, so the same id reaches the same
        // NativeAdManager from both methods.
        NativeAdManager manager = this.nativeAdManagers.get(adId);
        if (manager == null) {
            manager = new NativeAdManager();
            this.nativeAdManagers.put(adId, manager);
        }

        manager.loadAd(context, adId, cacheSize);
    }

    @Override
    public void preloadSplashAd(Context context, String adId) {
        if (!initialized) {
            AdLogger.log("未初始化");
        } else {
            AdLogger.log("loadSplashAd1=" + adId);
        }
    }

    @Override
    public void preloadInterstitial(Context context, String adId, int adStyle) {
        // adStyle is not passed on.
        this.loadInterstitialAd(context, adId);
    }

    @Override
    public void showNativeAd(Context context, String adId, int percent, int height) {
        if (!initialized)
            return;
        // nativeSlots is shared by showNativeAd, closeNativeAd, getAdCount and createNativeAd, so
        // one id reaches one NativeAdSlot in all four. It is a separate map from nativeAdManagers,
        // so an id can have one object in each.
        NativeAdSlot adSlot = this.nativeSlots.get(adId);
        if (adSlot == null) {
            adSlot = new NativeAdSlot();
            this.nativeSlots.put(adId, adSlot);
        }

        adSlot.showNative(context, adId, percent, height);
    }

    @Override
    public void showBanner(Context context, String adId, int percent, int height) {
        // Banners requested this way take the native-slot path with percent and height, not the
        // bannerAds map.
        this.showNativeAd(context, adId, percent, height);
    }

    @Override
    public void showBannerAd(Context context, String adId, int topPercent, int widthPercent, float aspectRatio) {
        if (!initialized)
            return;
        // bannerAds is shared by showBannerAd, preloadBanner and createBannerAd, so a banner
        // preloaded for an id is handled by the same BannerAdManager that later shows it.
        BannerAdManager manager = this.bannerAds.get(adId);
        if (manager == null) {
            manager = new BannerAdManager();
            this.bannerAds.put(adId, manager);
        }

        manager.initAd(context, adId, topPercent, widthPercent, aspectRatio);
    }

    @Override
    public boolean isRewardLoaded() {

        if (!initialized)
            return false;
        return this.rewardManager.isReady();
    }

    @Override
    public void closeNative(String adId, String slotName) {
        this.closeNativeAd(adId, slotName);
    }

    @Override
    public boolean isInterstitialReady(String adId) {
        if (!initialized) {
            AdLogger.log("未初始化");
            return false;
        } else {
            InterstitialAdManager manager = this.interstitialAds.get(adId);
            // Creating a manager here has a side effect. If isInterstitialReady runs first for an
            // id, a later showInterstitial with debug true finds that manager and replaces it
            // instead of creating the first one.
            if (manager == null) {
                manager = new InterstitialAdManager();
                this.interstitialAds.put(adId, manager);
            }

            return manager.isReady();
        }
    }

    @Override
    public int getNativeCount(String adId) {
        return this.getAdCount(adId);
    }

    @Override
    public void closeNativeAd(String adId, String slotName) {
        if (!initialized)
            return;
        NativeAdSlot adSlot = this.nativeSlots.get(adId);
        // An unknown id is ignored without creating a slot, unlike getAdCount.
        if (adSlot != null) {
            adSlot.close(slotName);
        }

    }

    @Override
    public boolean isRewardShowing() {
        // Unlike isRewardLoaded, this does not check initialized and asks the reward manager
        // directly.
        return this.rewardManager.isShowing();
    }

    @Override
    public int getAdCount(String adId) {
        if (!initialized)
            return 0;
        NativeAdSlot adSlot = this.nativeSlots.get(adId);
        // A count request for a never-used id creates and stores a new slot, so the count comes
        // from that new slot.
        if (adSlot == null) {
            adSlot = new NativeAdSlot();
            this.nativeSlots.put(adId, adSlot);
        }

        return adSlot.getCount();
    }

    @Override
    public boolean isInterstitialShowing(String adId) {
        // Unlike isInterstitialReady, this does not create a manager or check initialized. An
        // unknown id gives false.
        InterstitialAdManager manager = this.interstitialAds.get(adId);
        return manager != null && manager.isAdShowing();
    }

    @Override
    public void getNativeAdView(Activity activity, String scene, String adId, AdEventCallback callback) {
        if (!initialized)
            return;
        NativeAdManager manager = this.nativeAdManagers.get(adId);
        if (manager == null) {
            manager = new NativeAdManager();
            this.nativeAdManagers.put(adId, manager);
        }

        manager.getNativeAdView(activity, scene, adId, callback);
    }

    @Override
    public void preloadBanner(Context context, String adId, int topPercent, int widthPercent, float aspectRatio) {
        if (!initialized)
            return;
        BannerAdManager manager = this.bannerAds.get(adId);
        if (manager == null) {
            manager = new BannerAdManager();
            this.bannerAds.put(adId, manager);
        }

        manager.preload(context, adId, topPercent, widthPercent, aspectRatio);
    }

    @Override
    public void loadInterstitialAd(Context context, String adId) {
        if (!initialized) {
            AdLogger.log("未初始化");
        } else {
            InterstitialAdManager manager = this.interstitialAds.get(adId);
            if (manager == null) {
                manager = new InterstitialAdManager();
                this.interstitialAds.put(adId, manager);
            }

            // The third argument is fixed to false here, as it is in loadRewardAd.
            manager.load(context, adId, false);
        }
    }

    @Override
    public void loadRewardAd(Context context, String adId, int adStyle) {
        if (!initialized)
            return;
        // Uses the shared rewardManager, not a per-id map. adStyle is not passed on.
        this.rewardManager.load(context, adId, false);
    }

    @Override
    public View createNativeAd(String slotName, Activity activity, AdPlacement placement, String adId, ViewGroup container, int width, int percent, boolean refreshOnReshow, AdCallback callback) {
        // Returns null before initialization, so callers must handle a missing view.
        if (!initialized)
            return null;

        NativeAdSlot adSlot = this.nativeSlots.get(adId);
        if (adSlot == null) {
            adSlot = new NativeAdSlot();
            this.nativeSlots.put(adId, adSlot);
        }

        return adSlot.createAd(activity, placement, slotName, adId, container, width, percent, refreshOnReshow, callback);
    }

    @Override
    public View createBannerAd(String slotName, String adId, Activity activity, ViewGroup container, int widthPercent, int topPercent, float aspectRatio, EventTracker tracker) {
        if (!initialized)
            return null;
        // Records the id of the latest banner request before delegating to its manager.
        this.currentAdId = adId;
        BannerAdManager manager = this.bannerAds.get(adId);
        if (manager == null) {
            manager = new BannerAdManager();
            this.bannerAds.put(adId, manager);
        }

        return manager.showBanner(slotName, adId, activity, container, widthPercent, topPercent, aspectRatio, tracker);

    }

    @Override
    public View createAd(String slotName, String adId, Activity activity, ViewGroup container, int width, int percent, boolean refreshOnReshow, AdCallback callback) {
        // Reorders the arguments into createNativeAd's signature and fixes the placement to
        // AdPlacement.Percent.
        return this.createNativeAd(slotName, activity, AdPlacement.Percent, adId, container, width, percent, refreshOnReshow, callback);
    }
}
