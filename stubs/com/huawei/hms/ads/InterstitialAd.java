/*
 * Unlike the SDK's interstitial, loading here fetches nothing from the ad service and takes its
 * outcome from HwAds.loadError. A shown ad closes by itself after PLAY_MS, not when the user
 * dismisses it.
 */
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Stand-in for the ad SDK's interstitial ad: loads by ad id, a show plays for 5 s and uses the ad up. */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private static final long PLAY_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam adParam) {
        final int error = HwAds.loadError(adId);
        Log.i(TAG, "loadAd " + adId + (error == 0 ? "" : " -> error " + error));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != 0) {
                    if (listener != null) listener.onAdFailed(error);
                    return;
                }
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded) {
            Log.i(TAG, "show: no ad loaded");
            return;
        }
        loaded = false;
        Log.i(TAG, "show " + adId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdImpression();
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "closed " + adId);
                if (listener != null) listener.onAdClosed();
            }
        }, PLAY_MS);
    }
}
