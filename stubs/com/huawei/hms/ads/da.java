package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

import com.huawei.openalliance.ad.beans.metadata.DelayInfo;

import java.util.List;
import java.util.Map;

/** Stand-in for the ad SDK's analytics reports: each report is logged. */
public final class da {
    private static final String TAG = "HiAdReport";

    private da() {
    }

    /** Reports a native ad request with its total duration and delay details. */
    public static void Code(Context context, int code, String slotId, int adSource,
                            Map<String, ? extends List<?>> ads, long duration, DelayInfo delayInfo) {
        Log.i(TAG, "ad request result code=" + code + " slot=" + slotId + " source=" + adSource
                + " ads=" + (ads == null ? 0 : ads.size()) + " duration=" + duration + "ms " + delayInfo);
    }

    /** Reports a native ad request with its raw time stamps. */
    public static void Code(Context context, int code, String slotId, int adSource,
                            Map<String, ? extends List<?>> ads, long startTime, long sendTime, long callbackTime) {
        Log.i(TAG, "ad request result code=" + code + " slot=" + slotId + " source=" + adSource
                + " ads=" + (ads == null ? 0 : ads.size()) + " start=" + startTime + " send=" + sendTime
                + " callback=" + callbackTime);
    }

    /** Reports a flag and tells the callback it was reported. */
    public static void Code(Context context, kh callback, String flag) {
        Log.i(TAG, "report flag " + flag);
        callback.Code(flag);
    }
}
