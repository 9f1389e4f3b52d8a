/*
 * Keeps a small cache of HMS native ads and turns them into views for callers, running one load at
 * a time. Callers come in through one of two paths. loadAd queues placeholder requests to prefetch
 * up to cacheSize ads, and getNativeAdView queues a request that carries a callback. requestAd
 * starts a single load when work is waiting or the cache is short. Both the success and the
 * failure listener end in returnAdView, which pops the oldest request, serves or skips it, and
 * chains the next load. The loading flag, the request queue and the cache list are shared across
 * these calls.
 */
package com.ss.lib_ads.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;

import ads.core.AdEventCallback;

import com.ss.lib_ads.utils.AdLogger;
import com.ss.lib_ads.utils.ScreenUtil;
import utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

final class NativeAdManager {

    /**
     * Set by getNativeAdView and loadAd; returnAdView reuses it for chained loads and for building
     * views.
     */
    private Context context;
    private Activity activity;

    private String adId;
    private String scene;
    private NativeAdLoader loader;
    /**
     * Pairs a fetched ad with the time it entered the cache; adView and shownAt start empty.
     */
    public class CachedNativeAd {
        public View adView;
        public NativeAd nativeAd;
        public long createdAt;
        public long shownAt;

        public CachedNativeAd(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
            this.adView = null;
            this.createdAt = System.currentTimeMillis();
            this.shownAt = 0;
        }

    }

    /**
     * A queued request. Entries with a callback and valid true are served a view. Entries with a
     * null callback and valid false only keep loads chaining until the cache is full.
     */
    public class AdRequest {
        public AdEventCallback callback;
        public boolean valid;

        public AdRequest(AdEventCallback callback, boolean valid) {
            this.callback = callback;
            this.valid = valid;
        }

    }

    public String logTag = "NativeAdEx";
    /**
     * Oldest first: returnAdView always takes index 0 from both this list and requestQueue.
     */
    private List<CachedNativeAd> cachedAds = new ArrayList<>();
    private List<AdRequest> requestQueue = new ArrayList<>();
    /**
     * True from the start of a load until its success or failure reaches returnAdView; requestAd
     * starts no second load while it is set.
     */
    private boolean loading = false;
    /**
     * Target cache count. loadAd replaces it only with values of 1 or more.
     */
    private int cacheSize = 3; //  缓存广告的数量

    public NativeAdManager() {
    }

    /**
     * Picks a layout factory by the ad's creative type code, with each pair of codes sharing one
     * layout. Any other code gives null, which returnAdView reports to the caller as having no
     * view.
     */
    private View createAdView (NativeAd nativeAd, Context context) {
        int type = nativeAd.getCreativeType();
        AdLogger.info(logTag, "Native ad createType is " + type);
        switch (type) {
            case 2:
            case 102:
                return NativeAdViewFactory.createLargeImageView(nativeAd, context);
            case 3:
            case 6:
                return NativeAdViewFactory.createMediumView(nativeAd, context);
            case 103:
            case 106:
                return NativeAdViewFactory.createDownloadView(nativeAd, context);
            case 7:
            case 107:
                return NativeAdViewFactory.createSmallImageView(nativeAd, context);
            case 8:
            case 108:
                return NativeAdViewFactory.createThreeImagesView(nativeAd, context);
            default:
                return null;
        }
    }



    /**
     * Starts one load unless no request waits and the cache already holds cacheSize ads, or unless
     * a load is already running.
     */
    private void requestAd(Context context) {
        AdLogger.info(logTag, "loadExpressDrawNativeAd mAdRequestQueue:" +
            this.requestQueue.size() + "  mNativeAdList:" + this.cachedAds.size());

        if (this.requestQueue.size() == 0 && this.cachedAds.size() >= this.cacheSize) {
            AdLogger.info(logTag, "loadExpressDrawNativeAd mAdRequestQueue:" + this.requestQueue.size() +
                "  mNativeAdList:" + this.cachedAds.size());
            return;
        }
        if (this.loading) {
            /* 正在加载中... */
            AdLogger.info(logTag, "loadExpressDrawNativeAd is loading");
            return;
        }
        AdLogger.info(logTag, "loadExpressDrawNativeAd=" + adId);

        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(context, this.adId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                AdLogger.info(logTag, "onNativeAdLoaded");
                // A success always enters the cache first; returnAdView then decides whether it
                // goes to a waiting caller or stays cached.
                CachedNativeAd cacheableAd = new CachedNativeAd(nativeAd);
                cachedAds.add(cacheableAd);
                returnAdView("");
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                AdLogger.info(logTag, "onAdFailed:" + errorCode);
                // A failure adds nothing to the cache; the text is passed on so a waiting caller
                // gets a null view with it.
                returnAdView("onAdFailed:" + errorCode);
            }

            @Override
            public void onAdLoaded() {
                AdLogger.info(logTag, "onNativeAdLoaded");
            }

        });

        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();
        // A new loader is built for every request, from the given context and the current adId.
        this.loader = builder.setNativeAdOptions(adConfiguration).build();
        this.loader.loadAd(new AdParam.Builder().build());
        // The screen size is only logged here.
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        AdLogger.info(logTag, "adViewWidth:" + screenWidth + "  adViewHeight:" + screenHeight);
        this.loading = true;
    }

    /**
     * Example: cacheSize 3, an empty cache and three placeholders queued by loadAd. The first
     * success caches one ad, pops a placeholder, sees two still queued and loads again. After the
     * third success the queue is empty, so no further load starts and three ads stay cached.
     */
    private synchronized void returnAdView(String errMsg) {
        AdLogger.info(logTag, "ReturnAdView mAdRequestQueue:" + this.requestQueue.size() + "  mNativeAdList:" + this.cachedAds.size());
        this.loading = false;
        if (this.requestQueue.size() > 0) {
            AdRequest ari = this.requestQueue.remove(0);
            AdEventCallback callback = ari.callback;
            // A placeholder takes no ad, so the ad just loaded stays in the cache; another load
            // starts only if more requests are queued.
            if (callback == null || !ari.valid) {
                if (this.requestQueue.size() > 0) {
                    requestAd(this.context);
                }
                return;
            }
            // On failure the waiting caller gets a null view with the error text.
            if (!TextUtils.isEmpty(errMsg)) {
                callback.onViewReady(null, errMsg);
                if (this.requestQueue.size() > 0) {
                    requestAd(this.context);
                }
                return;
            }
            AdLogger.info(logTag, "ari.showByEnd:" + ari.valid);
            CachedNativeAd cacheableAd = null;
            // The oldest cached ad is handed out, so ads prefetched earlier go out before newer
            // ones.
            if (cachedAds.size() > 0) {
                cacheableAd = cachedAds.remove(0);
            }
           if (cacheableAd == null) {
               callback.onViewReady(null,"no cache");
           } else {
               NativeAd loadedAd = cacheableAd.nativeAd;
               View adView = createAdView(loadedAd, this.context);
               // A creative type without a layout gets no view; the caller is told so.
               if (adView == null) {
                   callback.onViewReady(null, "no view for creative type " + loadedAd.getCreativeType());
                   // The ad has already left the cache, so a new load is asked for to replace it.
                   requestAd(this.context);
                   return;
               }

               AdLogger.info(logTag, "GetNativeAdView atNativeAdView:" + adView.hashCode());
               // A dislike detaches the view from its parent; the ad is not put back in the cache.
               loadedAd.setDislikeAdListener(new DislikeAdListener() {
                   @Override
                   public void onAdDisliked() {
                       AdLogger.info(logTag, "onAdDisliked");
                       ViewUtils.removeFromParent(adView);
                   }
               });
               callback.onViewReady(adView,"");
           }
        }
        // Keeps chaining loads after a success. requestAd returns early once the queue is empty and
        // the cache is full, or while a load runs. A failure with no request waiting loads no more.
        if (TextUtils.isEmpty(errMsg)) {
            requestAd(this.context);
        }
    }

    /* 获取广告View */
    public void getNativeAdView(Activity context, String scene, String adId, AdEventCallback callback) {
        // Context, ad id and scene are stored even when callback is null, so later loads use the
        // latest values.
        this.activity = context;
        this.context = context;
        this.adId = adId;
        this.scene = scene;
        if (callback == null) {
            return;
        }
        AdLogger.info(logTag, "getNativeAdView mAdRequestQueue:" + this.requestQueue.size() + "  mNativeAdList:" + this.cachedAds.size());

        int screenWidth = ScreenUtil.getScreenWidth(context);
        AdLogger.info(logTag, "screenWidth:" + screenWidth);
        /* 请求入队列 */
        this.requestQueue.add(new AdRequest(callback, true));

        // With an empty cache the request waits for the load started here. Otherwise returnAdView
        // serves whichever request is at the head of the queue. That is this one only when no
        // earlier request is waiting.
        if (this.cachedAds.size() == 0) {
            AdLogger.info(logTag, "getNativeAdView mNativeAdList.size() == 0");
            requestAd(context);
        } else {
            AdLogger.info(logTag, "getNativeAdView mNativeAdList.size() > 0");
            returnAdView("");
            // Example: cacheSize 3, three cached, nothing queued. returnAdView hands one out,
            // leaving two, and its closing requestAd starts a load. That load's result pops the
            // placeholder added here and stops. The requestAd call below returns at once because
            // loading is set.
            if (this.cachedAds.size() < this.cacheSize) {
                this.requestQueue.add(new AdRequest(null, false));
                requestAd(context);
            }
        }

    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change the cache.
     */
    public static List getCachedAds(NativeAdManager m) {
        return m.cachedAds;
    }

    /**
     * A null context does nothing. One placeholder is queued per missing ad (cacheSize 3 with one
     * cached queues two), and only the first load starts here; the rest chain through
     * returnAdView.
     */
    public void loadAd(Context context, String adId, int cacheSize) {
        if (context == null) {
            return;
        }
        this.context = context;
        this.adId = adId;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }

        int screenWidth = ScreenUtil.getScreenWidth(context);
        AdLogger.info(logTag, "loadAd: screenWidth:" + screenWidth);

        if (cacheSize >= 1) {
            this.cacheSize = cacheSize;
        }
        if (this.cachedAds.size() < this.cacheSize) {
            /* 请求入队列 */
            int count = this.cacheSize - this.cachedAds.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    this.requestQueue.add(new AdRequest(null, false));
                }
                /* 预先加载广告, 不立即返回View, 所以不用传 callback */
                requestAd(context);
            }
        }
    }

}
