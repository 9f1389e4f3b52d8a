package com.huawei.hms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/** Stand-in for the ad SDK's entry point: init, and the load outcome every stand-in ad asks for. */
public class HwAds {
    private static final String TAG = "HwAds";
    private static int pendingError = 0;

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    /** Test-only: the next load of any stand-in ad fails with this code. */
    public static synchronized void failNextLoad(int code) {
        pendingError = code;
    }

    /** The pending test code once, else 1 ("invalid request") for an empty id, else 0 (success). */
    public static synchronized int loadError(String adId) {
        if (pendingError != 0) {
            int code = pendingError;
            pendingError = 0;
            return code;
        }
        return TextUtils.isEmpty(adId) ? 1 : 0;
    }
}
