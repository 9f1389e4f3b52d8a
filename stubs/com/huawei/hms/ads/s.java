package com.huawei.hms.ads;

/** Stand-in for the ad SDK's access token provider. */
public interface s {
    /** Returns the current access token. */
    String Code();
}
