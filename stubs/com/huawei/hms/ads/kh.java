package com.huawei.hms.ads;

/** Stand-in for the ad SDK's report callback: told each flag that da reports. */
public interface kh {
    void Code(String flag);
}
