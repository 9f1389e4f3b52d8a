package com.huawei.openalliance.ad.inter.data;

/** Stand-in for the ad SDK's video info of an ad. */
public class VideoInfo {
    public String videoDownloadUrl;
    public int videoDuration;

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }
}
