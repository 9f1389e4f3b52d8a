package com.huawei.hms.ads.splash;

/** Stand-in for the ad SDK's splash display listener; callers override what they need. */
public abstract class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
