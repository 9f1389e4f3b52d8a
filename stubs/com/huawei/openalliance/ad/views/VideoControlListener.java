package com.huawei.openalliance.ad.views;

/** Stand-in for the ad SDK's listener of a video's progress, as its controls show it. */
public interface VideoControlListener {
    void onProgress(int progress, int maxProgress);
}
