/*
 * Declares the ad operations that each vendor adapter must provide, plus static entry points that
 * choose the adapter for a VendorChannel. getAdapter maps VendorChannel.Huawei to the
 * HuaweiAdProvider singleton and throws RuntimeException for every other channel, so in the shown
 * code it never returns null despite @Nullable. initAd resolves the adapter and forwards its
 * arguments to initSdk. initSdk is the only non-abstract instance method; it does nothing by
 * default, so adapters that need setup override it.
 */
package com.ss.lib_ads.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ss.lib_ads.api.HuaweiAdProvider;

import adlayout.AdPlacement;

import ads.core.EventTracker;
import ads.core.AdEventCallback;
import ads.core.AdCallback;
import ads.core.AdInteractionListener;
import ads.core.VendorChannel;
import ads.core.AdStateListener;

public abstract class AdProvider {

    public static void initAd(VendorChannel vendor, Context context, String appId, String appKey, String userTag, String extraTag, boolean clickConfirm) {
        // The adapter is resolved again on each call. Because getAdapter returns a singleton,
        // repeated initAd calls reach the same object, and HuaweiAdProvider ignores every call
        // after the first.
        final AdProvider adapter = getAdapter(vendor);
        adapter.initSdk(context, appId, appKey, userTag, extraTag, clickConfirm);
    }


    @Nullable
    public static AdProvider getAdapter(VendorChannel vendor) {
        // Switching on a null vendor throws NullPointerException before any case is matched.
        switch (vendor) {
            case Huawei:
                return HuaweiAdProvider.getInstance();
            default:
                throw new RuntimeException("AdType doesn't exist!");
        }
    }

    public void initSdk(Context context, String appId, String appKey, String userTag, String extraTag, boolean clickConfirm) {

    }

    public abstract void setExtra(String adId, String slotName);

    public abstract void setMuted(String adId, boolean muted);


    public abstract boolean isRewardReady();

    /**
     * HuaweiAdProvider answers this with interstitial readiness for the same id.
     */
    public abstract boolean isSlotLoaded(String adId);

    /**
     * Same as showInterstitial plus adStyle. The Huawei adapter drops adStyle and delegates to
     * showInterstitial.
     */
    public abstract boolean showInterstitialAd(String slotName, String adId, Activity activity, int pageType, int isComplete, AdStateListener listener, boolean debug, int adStyle);

    public abstract boolean showInterstitial(String slotName, String adId, Activity activity, int pageType, int isComplete, AdStateListener listener, boolean debug);

    public abstract boolean showRewardAd(String slotName, String adId, Context context, AdInteractionListener listener, String adName, String payload, int adStyle);

    public abstract void showPreSplashAd(Context context, String slotName, String adId, String title, int bottomIcon, String preSplashAppId, String preSplashAppKey, String preSplashSlotId, String preSplashSlotKey);

    public abstract void showSplashAd(Context context, String slotName, String adId, String title, int bottomIcon, String preSplashAppId, String preSplashAppKey, String preSplashSlotId, String preSplashSlotKey);

    public abstract void preloadSplashAd(Context context, String adId);

    public abstract void preloadNativeAds(Context context, String adId, int cacheSize);

    public abstract void preloadInterstitial(Context context, String adId, int adStyle);

    public abstract void showNativeAd(Context context, String adId, int percent, int height);

    /**
     * HuaweiAdProvider routes this to showNativeAd, not to its banner managers.
     */
    public abstract void showBanner(Context context, String adId, int percent, int height);

    public abstract void showBannerAd(Context context, String adId, int topPercent, int widthPercent, float aspectRatio);

    public abstract boolean isRewardLoaded();


    /**
     * Same parameters as closeNativeAd; the Huawei adapter forwards one to the other.
     */
    public abstract void closeNative(String adId, String slotName);

    public abstract boolean isInterstitialReady(String adId);

    /**
     * HuaweiAdProvider returns getAdCount for the same id.
     */
    public abstract int getNativeCount(String adId);

    public abstract boolean isRewardShowing();


    public abstract int getAdCount(String adId);

    public abstract void closeNativeAd(String adId, String slotName);

    public abstract boolean isInterstitialShowing(String adId);


    public abstract void getNativeAdView(Activity activity, String scene, String adId, AdEventCallback callback);

    public abstract void preloadBanner(Context context, String adId, int topPercent, int widthPercent, float aspectRatio);

    public abstract void loadInterstitialAd(Context context, String adId);

    public abstract void loadRewardAd(Context context, String adId, int adStyle);

    public abstract View createBannerAd(String slotName, String adId, Activity activity, ViewGroup container, int widthPercent, int topPercent, float aspectRatio, EventTracker tracker);

    /**
     * Takes no AdPlacement. The Huawei adapter calls createNativeAd with AdPlacement.Percent and
     * the arguments reordered.
     */
    public abstract View createAd(String slotName, String adId, Activity activity, ViewGroup container, int width, int percent, boolean refreshOnReshow, AdCallback callback);

    public abstract View createNativeAd(String slotName, Activity activity, AdPlacement placement, String adId, ViewGroup container, int width, int percent, boolean refreshOnReshow, AdCallback callback);


}
