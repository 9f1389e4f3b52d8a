package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.ads.RequestOptions;

/** Stand-in for the ad SDK's shared instance: holds the app-wide ad settings. */
public final class HiAd {
    private static HiAd instance;
    public boolean userInfoEnabled;
    public RequestOptions requestOptions;

    private HiAd() {
    }

    public static synchronized HiAd getInstance(Context context) {
        if (instance == null) {
            instance = new HiAd();
        }
        return instance;
    }

    public void enableUserInfo(boolean enable) {
        Log.i("HiAd", "enableUserInfo " + enable);
        userInfoEnabled = enable;
    }

    /** The request options that apply to every later request. */
    public void setRequestOptions(RequestOptions options) {
        Log.i("HiAd", "setRequestOptions");
        requestOptions = options;
    }
}
