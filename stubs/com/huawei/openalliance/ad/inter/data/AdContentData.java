package com.huawei.openalliance.ad.inter.data;

/** Stand-in for the ad SDK's content of one ad, as the ad service sends it. */
public class AdContentData {
    public String slotId;
    public String contentId;
    public int creativeType;
    public VideoInfo videoInfo;
    // Lowest Android API level that plays this ad's video; 0 for any.
    public int minSdk;
    // Whether this answer ends the request.
    public boolean flush;

    public String OooOo0o() {
        return slotId;
    }

    public int OoooOo0() {
        return creativeType;
    }

    public VideoInfo L() {
        return videoInfo;
    }

    public int Oooo00o() {
        return minSdk;
    }

    public void Oooo0O0(int creativeType) {
        this.creativeType = creativeType;
    }

    public boolean Oooooo() {
        return flush;
    }
}
