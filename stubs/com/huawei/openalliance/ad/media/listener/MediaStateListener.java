package com.huawei.openalliance.ad.media.listener;

import com.huawei.openalliance.ad.media.MediaPlayerAgent;

/** Stand-in for the ad SDK's media state listener; each int is the play position in ms. */
public interface MediaStateListener {
    void onMediaStart(MediaPlayerAgent agent, int playTime);

    void onMediaPause(MediaPlayerAgent agent, int playTime);

    void onMediaStop(MediaPlayerAgent agent, int playTime);

    void onMediaCompletion(MediaPlayerAgent agent, int playTime);

    void onError(MediaPlayerAgent agent, int playTime, int errorType, int extra);
}
