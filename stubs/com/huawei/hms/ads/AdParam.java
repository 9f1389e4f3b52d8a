package com.huawei.hms.ads;

/** Stand-in for the ad SDK's request parameters; the callers set none. */
public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
