package com.huawei.openalliance.ad.media;

/** Stand-in for the ad SDK's media player: the play position and sound of one video. */
public class MediaPlayerAgent {
    public int position;
    public boolean muted;
}
