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
 * the debug path in showRewardVideo.
 */
public class HuaweiAdProvider extends AdProvider {
    /**
     * This flag is static, while the maps are per instance. When it is false, most methods return
     * false, 0 or null, or only log.
     */
    private static boolean initialized = false;
    private String currentAdId = "";
    private String packageName = "topon";
    private boolean clickConfirm = true;
    private static HuaweiAdProvider instance;
    /**
     * A single shared manager, not one per id. It serves isRewardReady, showInterstitialAd,
     * isNativeReady, isBannerReady and showInterstitial.
     */
    private RewardVideoManager splashManager = new RewardVideoManager();
    private HashMap<String, NativeAdSlot> nativeAds = new HashMap<>();
    private HashMap<String, NativeAdManager> rewardAds = new HashMap<>();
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
    public void initSdk(Context context, String appId, String appKey, String tpId, String adId, boolean clickConfirm) {
        // Only the first call takes effect. clickConfirm and the package name passed in later
        // calls are ignored.
        if (!initialized) {
            AdLogger.log("tInit channel=" + tpId + ",bClickConfirm=" + clickConfirm);
            HwAds.init(context);
            this.clickConfirm = clickConfirm;
            this.packageName = context.getPackageName();
            initialized = true;
        }

    }

    @Override
    public void setExtra(String key, String value) {
    }

    @Override
    public void setDebug(String appId, boolean debug) {
    }

    @Override
    public boolean isRewardReady() {
        return initialized && this.splashManager.canShow();
    }

    @Override
    public boolean isSplashReady(String adId) {
        return this.checkSplashReady(adId);
    }

    @Override
    public boolean showRewardAd(String rewardAdId, String adSlotId, Activity context, int appId, int reward, AdStateListener listener, boolean debug, int platformCode1) {
        // platformCode1 is dropped. The boolean that the base signature calls preLoad arrives in
        // showRewardVideo as debug.
        return this.showRewardVideo(rewardAdId, adSlotId, context, appId, reward, listener, debug);
    }

    @Override
    public boolean showRewardVideo(String rewardAdId, String adSlotId, Activity context, int appId, final int reward, final AdStateListener listener, final boolean debug) {
        if (!initialized) {
            AdLogger.log("未初始化");
            return false;
        } else {
            // Reward video is served by the InterstitialAdManager keyed by adSlotId.
            InterstitialAdManager manager = this.interstitialAds.get(adSlotId);
            if (manager == null) {
                manager = new InterstitialAdManager();
                this.interstitialAds.put(adSlotId, manager);
            } else if (debug) {
                // Replace the cached manager with a fresh one
                AdLogger.log("未重新初始化前=" + manager);
                // When debug is true and a manager already exists, it is swapped for a new one, so
                // the show starts from fresh state.
                this.interstitialAds.remove(adSlotId);
                manager = new InterstitialAdManager();
                this.interstitialAds.put(adSlotId, manager);
                AdLogger.log("重新初始化后=" + manager);
            }

            return manager.show(rewardAdId, adSlotId, context, appId, reward, listener);
        }
    }

    @Override
    public void showSplashAd(Context context, String rewardAdId, String showType, String rewardType, int rewardCount, String adAppId, String adId, String cSdkId, String srcAppId) {
        if (!initialized) {
            AdLogger.log("广告未初始化");
        } else {
            // Extras are filled by position. "adId" gets the base slotName, "adType" the
            // channelId, "gotoActivityName" the adSlotId and "bottomIcon" the int maxSize.
            // "f_type", "f_appid", "f_adid" and "f_srcid" get slotType, pageName, pageTag and
            // mArgs.
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra("adId", showType);
            intent.putExtra("adType", rewardAdId);
            intent.putExtra("gotoActivityName", rewardType);
            intent.putExtra("bottomIcon", rewardCount);
            intent.putExtra("f_type", adAppId);
            intent.putExtra("f_appid", adId);
            intent.putExtra("f_adid", cSdkId);
            intent.putExtra("f_srcid", srcAppId);
            intent.putExtra("click_confirm", this.clickConfirm);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean showInterstitialAd(String rewardAdId, String adSlotId, Context context, AdInteractionListener listener, String cSdkPos, String extra, int ytPosId) {
        return initialized && this.splashManager.showAd(rewardAdId, adSlotId, context, listener);
    }

    @Override
    public void showPreSplashAd(Context context, String rewardAdId, String showType, String rewardType, int rewardCount, String adAppId, String adId, String cSdkId, String srcAppId) {
        if (!initialized) {
            AdLogger.log("广告未初始化");
        } else {
            AdLogger.log("showPreSplash adId=" + showType);
        }
    }

    @Override
    public void loadSplashAd(Context activity, String rewardAdId, int adPlatformPos) {
        if (!initialized) {
            return;
        }
        // The rewardAds map is shared with loadRewardAd, so the same key reaches the same
        // NativeAdManager from both methods.
        NativeAdManager manager = this.rewardAds.get(rewardAdId);
        if (manager == null) {
            manager = new NativeAdManager();
            this.rewardAds.put(rewardAdId, manager);
        }

        manager.loadAd(activity, rewardAdId, adPlatformPos);
    }

    @Override
    public void preloadSplashAd(Context activity, String rewardAdId) {
        if (!initialized) {
            AdLogger.log("未初始化");
        } else {
            AdLogger.log("loadSplashAd1=" + rewardAdId);
        }
    }

    @Override
    public void preloadInterstitial(Context activity, String appId, int platformCode) {
        // platformCode is not passed on.
        this.loadInterstitialAd(activity, appId);
    }

    @Override
    public void showNativeAd(Context context, String rewardAdId, int ytPosId, int yptPosId) {
        if (!initialized)
            return;
        NativeAdSlot adSlot = this.nativeAds.get(rewardAdId);
        if (adSlot == null) {
            adSlot = new NativeAdSlot();
            this.nativeAds.put(rewardAdId, adSlot);
        }

        adSlot.showNative(context, rewardAdId, ytPosId, yptPosId);
    }

    @Override
    public void showBanner(Context context, String rewardAdId, int ytPosId, int yptPosId) {
        // The base width and height are passed on as the native slot's two position ids.
        this.showNativeAd(context, rewardAdId, ytPosId, yptPosId);
    }

    @Override
    public void showBannerAd(Context context, String rewardAdId, int ytPosId, int yptPosId, float floatWidth) {
        if (!initialized)
            return;
        BannerAdManager manager = this.bannerAds.get(rewardAdId);
        if (manager == null) {
            manager = new BannerAdManager();
            this.bannerAds.put(rewardAdId, manager);
        }

        manager.initAd(context, rewardAdId, ytPosId, yptPosId, floatWidth);
    }

    @Override
    public boolean isNativeReady() {

        if (!initialized)
            return false;
        return this.splashManager.isReady();
    }

    @Override
    public void closeNative(String adId, String adName) {
        this.closeNativeAd(adId, adName);
    }

    @Override
    public boolean checkSplashReady(String appId) {
        if (!initialized) {
            AdLogger.log("未初始化");
            return false;
        } else {
            // A readiness check for an unknown id creates and stores a new manager.
            InterstitialAdManager manager = this.interstitialAds.get(appId);
            if (manager == null) {
                manager = new InterstitialAdManager();
                this.interstitialAds.put(appId, manager);
            }

            return manager.isReady();
        }
    }

    @Override
    public int getNativeCount(String adId) {
        return this.getAdCount(adId);
    }

    @Override
    public void closeNativeAd(String adId, String adName) {
        if (!initialized)
            return;
        NativeAdSlot adSlot = this.nativeAds.get(adId);
        if (adSlot != null) {
            adSlot.close(adName);
        }

    }

    @Override
    public boolean isBannerReady() {
        // Unlike the other checks, this one does not test initialized.
        return this.splashManager.isShowing();
    }

    @Override
    public int getAdCount(String adId) {
        if (!initialized)
            return 0;
        // Querying the count for an unknown id creates and stores a new slot.
        NativeAdSlot adSlot = this.nativeAds.get(adId);
        if (adSlot == null) {
            adSlot = new NativeAdSlot();
            this.nativeAds.put(adId, adSlot);
        }

        return adSlot.getCount();
    }

    @Override
    public boolean hasAd(String appId) {
        // Unlike checkSplashReady, this does not create a manager or check initialized. An unknown
        // id gives false.
        InterstitialAdManager manager = this.interstitialAds.get(appId);
        return manager != null && manager.isAdShowing();
    }

    @Override
    public void loadRewardAd(Activity activity, String adId, String rewardName, AdEventCallback adCallback) {
        if (!initialized)
            return;
        // Keyed by rewardName (the base slotName), not by adId.
        NativeAdManager manager = this.rewardAds.get(rewardName);
        if (manager == null) {
            manager = new NativeAdManager();
            this.rewardAds.put(rewardName, manager);
        }

        manager.getNativeAdView(activity, adId, rewardName, adCallback);
    }

    @Override
    public void loadRewardVideo(Context context, String adId, int ytPosId, int yptPosId, float floatWidth) {
        if (!initialized)
            return;
        BannerAdManager manager = this.bannerAds.get(adId);
        if (manager == null) {
            manager = new BannerAdManager();
            this.bannerAds.put(adId, manager);
        }

        manager.preload(context, adId, ytPosId, yptPosId, floatWidth);
    }

    @Override
    public void loadInterstitialAd(Context activity, String adId) {
        if (!initialized) {
            AdLogger.log("未初始化");
        } else {
            InterstitialAdManager manager = this.interstitialAds.get(adId);
            if (manager == null) {
                manager = new InterstitialAdManager();
                this.interstitialAds.put(adId, manager);
            }

            manager.load(activity, adId, false);
        }
    }

    @Override
    public void showInterstitial(Context context, String adId, int ytPosId) {
        if (!initialized)
            return;
        // Uses the shared splashManager, not the per-id interstitialAds map. adPlatformPos is not
        // passed on.
        this.splashManager.load(context, adId, false);
    }

    @Override
    public View createNativeAd(String gdt_tgy, Activity activity, AdPlacement np, String adId, ViewGroup fl, int ytPosId, int yptPosId, boolean floatWidth, AdCallback adCallback) {
        if (!initialized)
            return null;

        NativeAdSlot adSlot = this.nativeAds.get(adId);
        if (adSlot == null) {
            adSlot = new NativeAdSlot();
            this.nativeAds.put(adId, adSlot);
        }

        return adSlot.createAd(activity, np, gdt_tgy, adId, fl, ytPosId, yptPosId, floatWidth, adCallback);
    }

    @Override
    public View createBannerAd(String appId, String adId, Activity activity, ViewGroup fl, int ytPosId, int yptPosId, float floatWidth, EventTracker tracker) {
        if (!initialized)
            return null;
        // Records the most recently requested banner id, even before the manager is found.
        this.currentAdId = adId;
        BannerAdManager manager = this.bannerAds.get(adId);
        if (manager == null) {
            manager = new BannerAdManager();
            this.bannerAds.put(adId, manager);
        }

        return manager.showBanner(appId, adId, activity, fl, ytPosId, yptPosId, floatWidth, tracker);

    }

    @Override
    public View createAd(String rewardAdId, String showType, Activity rewardType, ViewGroup rewardCount, int adAppId, int adId, boolean cSdkId, AdCallback srcAppId) {
        // Reorders the arguments into createNativeAd's signature and fixes the placement to
        // AdPlacement.Percent. Width and height become the slot's two position ids.
        return this.createNativeAd(rewardAdId, rewardType, AdPlacement.Percent, showType, rewardCount, adAppId, adId, cSdkId, srcAppId);
    }
}
