/*
 * Loads and shows one interstitial ad and forwards its lifecycle to an AdStateListener. load
 * creates the ad object once and requests an ad; show displays a loaded ad or starts a load with
 * showWhenLoaded set so that onAdLoaded shows it. The shared listener keeps the loading and
 * showing flags and requests the next ad after each impression, and isReady reports whether an ad
 * is loaded, starting a request when it is not.
 */
package com.ss.lib_ads.api;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.ss.lib_ads.utils.AdLogger;

import ads.core.AdStateListener;

class InterstitialAdManager {

    private InterstitialAd interstitialAd = null;
    private AdStateListener callback = null;
    private Activity activity = null;
    private Context context = null;
    private boolean showWhenLoaded = false;
    private String adId = "";
    private String positionId = "";
    private boolean loading = false;
    private boolean showing = false;
    private long loadStartTime = 0;
    public String tag = "InteractionAd";

    public InterstitialAdManager(){}

    public void load(Context context, String adId, boolean showAfterCacheLoad) {
        // A load in progress blocks new calls for 20 seconds, after which the flag is treated as
        // stale: a call 5 s after the start returns, one 25 s after proceeds.
        if (loading){
            if(System.currentTimeMillis()-this.loadStartTime < 20000)return;
            loading = false;
        }

        this.loadStartTime = System.currentTimeMillis();
        // A null context keeps the stored one.
        if (context != null)this.context = context;
        this.showWhenLoaded = showAfterCacheLoad;
        this.adId = adId;

        // The ad object is built once with the first ad id; later ids are stored in adId but never
        // set on it.
        if(interstitialAd == null){
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdId(adId);
        }

        AdLogger.log("InteractionAd", "loadExpressDrawNativeAd mLoading = true codeId=" + this.adId+",this="+this);
        requestAd();
    }

    public boolean show(String positionId, String codeId, Activity activity, int pos, int srcGroup, AdStateListener callback) {
        this.callback = callback;
        this.activity = activity;
        this.adId = codeId;
        this.positionId = positionId;

        // Returns true in both branches; when nothing is loaded, the load asks for the ad to be
        // shown on this activity once it arrives.
        if(interstitialAd==null||!interstitialAd.isLoaded()) {
            load(activity,codeId,true);
        }else{
            interstitialAd.show(this.activity);
        }
        return true;
    }

    public boolean isAdShowing() {
        return showing;
    }

    // 是否就绪
    public boolean isReady() {
        if(interstitialAd==null){
            return false;
        }
        if(!interstitialAd.isLoaded()){
            requestAd();
            AdLogger.log("InteractionAd" , "isCached isLoaded = false");
            return false;
        }
        return true;
    }

    /**
     * Clicks map to onStateStart, close to onStateStop, failure to onStateMessage with the code,
     * impression to onStateReady and load to onStateReset.
     */
    public AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                AdLogger.log(tag, "onAdClicked");
                if (callback != null) callback.onStateStart();
            }

            @Override
            public void onAdClosed() {
                AdLogger.log(tag, "onAdClosed");
                showing = false;
                if (callback != null) callback.onStateStop();
            }

            @Override
            public void onAdFailed(int errorCode) {
                AdLogger.log(tag, "onAdFailed:"+errorCode);
                loading = false;
                if (callback != null) callback.onStateMessage("err:" + errorCode);

            }

            @Override
            public void onAdImpression() {
                AdLogger.log(tag, "onAdImpression");
                showing = true;
                if(callback!=null)callback.onStateReady();
                // The next ad is requested right after an impression so a later show can display
                // at once.
                requestAd();
            }

            @Override
            public void onAdLeave() {
                AdLogger.log(tag, "onAdLeave");

            }

            @Override
            public void onAdLoaded() {
                AdLogger.log(tag, "onAdLoaded");
                if(callback!=null)callback.onStateReset();

                if(showWhenLoaded){
                    // The flag is cleared before showing so each requested load triggers at most
                    // one show.
                    showWhenLoaded = false;
                    // This uses the activity set by show.
                    interstitialAd.show(activity);
                    AdLogger.log("InteractionAd" , "mInterstitialAd.show");
                }
            }

            @Override
            public void onAdOpened() {
                AdLogger.log(tag, "onAdOpened");
                showing = true;

            }

        };

    /**
     * Requires interstitialAd to exist. loading is cleared only by onAdFailed, so after a
     * successful load further load calls return early until 20 seconds have passed.
     */
    public void requestAd() {
        loading = true;
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.setAdListener(adListener); //设置插屏广告曝光/点击事件监听器
        interstitialAd.loadAd(adParam);
        AdLogger.log("InteractionAd" , "mInterstitialAd.load");
    }

}
