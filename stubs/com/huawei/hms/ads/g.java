package com.huawei.hms.ads;

/** Stand-in for the ad SDK's version holder. */
public final class g {
    private static final String SDK_VERSION = "1.0.0.300";

    private g() {
    }

    /** The SDK version sent with requests. */
    public static String Code() {
        return SDK_VERSION;
    }
}
