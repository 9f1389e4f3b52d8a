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

/**
 * Base class for ad vendors. Callers reach a vendor through getAdapter or initAd, never by
 * constructing one.
 */
public abstract class AdProvider {

    /**
     * Arguments reach initSdk by position. An override may give them other names, so match them by
     * order rather than by name.
     */
    public static void initAd(VendorChannel vendor, Context context, String mainKey, String channelId, String subChannelId, String debugKey, boolean clickConfirm) {
        final AdProvider adapter = getAdapter(vendor);
        adapter.initSdk(context, mainKey, channelId, subChannelId, debugKey, clickConfirm);
    }


    @Nullable
    public static AdProvider getAdapter(VendorChannel vendor) {
        // Only Huawei is mapped. Any other vendor throws RuntimeException, and a null vendor
        // throws NullPointerException from the switch.
        switch (vendor) {
            case Huawei:
                return HuaweiAdProvider.getInstance();
            default:
                throw new RuntimeException("AdType doesn't exist!");
        }
    }

    /**
     * By default this does nothing. Vendors that need setup override it.
     */
    public void initSdk(Context context, String mainKey, String channelId, String subChannelId, String debugKey, boolean clickConfirm) {

    }

    public abstract void setExtra(String channelId, String adId);

    public abstract void setDebug(String channelId, boolean enable);


    public abstract boolean isRewardReady();

    public abstract boolean isSplashReady(String slotName);

    /**
     * Parameter names here describe what callers pass. Implementations may rename them, so compare
     * positions when reading an override.
     */
    public abstract boolean showRewardAd(String channelId, String adSlotId, Activity activity, int ytPosId, int yptPosId, AdStateListener listener, boolean preLoad, int i);

    public abstract boolean showRewardVideo(String vendor, String adSlotId, Activity unityActivity, int platformCode, int ytPosId, AdStateListener listener, boolean playAd);

    public abstract boolean showInterstitialAd(String vendor, String adSlotId, Context activity, AdInteractionListener listener, String slotName, String mArgs, int adPlatformPos);

    public abstract void showPreSplashAd(Context context, String preSplashAdId, String channelId, String adSlotId, int maxSize, String slotName, String pageName, String pageTag, String mArgs);

    public abstract void showSplashAd(Context context, String channelId, String slotName, String adSlotId, int maxSize, String slotType, String pageName, String pageTag, String mArgs);

    public abstract void preloadSplashAd(Context activity, String slotName);

    public abstract void loadSplashAd(Context activity, String slotName, int adPlatformPos);

    public abstract void preloadInterstitial(Context activity, String channelId, int adPlatformPos);

    public abstract void showNativeAd(Context activity, String adSlotId, int ytPosId, int yptPosId);

    public abstract void showBanner(Context activity, String slotName, int w, int h);

    public abstract void showBannerAd(Context activity, String slotName, int ytPosId, int yptPosId, float floatWidth);

    public abstract boolean isNativeReady();


    public abstract void closeNative(String channelId, String slotName);

    public abstract boolean checkSplashReady(String adName);

    public abstract int getNativeCount(String channelId);

    public abstract boolean isBannerReady();


    public abstract int getAdCount(String adType);

    public abstract void closeNativeAd(String channelId, String slotName);

    public abstract boolean hasAd(String channelId);


    public abstract void loadRewardAd(Activity activity, String channelId, String slotName, AdEventCallback callback);

    public abstract void loadRewardVideo(Context context, String channelId, int ytPosId, int yptPosId, float floatWidth);

    public abstract void loadInterstitialAd(Context activity, String mRewardAdType);

    public abstract void showInterstitial(Context activity, String slotName, int adPlatformPos);

    public abstract View createBannerAd(String channelId, String slotName, Activity activity, ViewGroup fl, int width, int height, float aspectRatio, EventTracker tracker);

    public abstract View createAd(String channelId, String slotName, Activity unityActivity, ViewGroup fl, int width, int height, boolean floatWidth, AdCallback callback);

    public abstract View createNativeAd(String channelId, Activity activity, AdPlacement esType, String slotName, ViewGroup fl, int width, int height, boolean b, AdCallback adCallback);


}
