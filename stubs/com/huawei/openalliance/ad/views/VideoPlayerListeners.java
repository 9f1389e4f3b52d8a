package com.huawei.openalliance.ad.views;

/** Stand-in for the ad SDK's listeners of a VideoView's player and network. */
public final class VideoPlayerListeners {
    private VideoPlayerListeners() {
    }

    /** Buffering of the player. */
    public interface PlayerStateListener {
        void onBufferStart();

        void onBufferingUpdate(int progress);

        void onBufferEnd();
    }

    /** Network changes seen by the view. */
    public interface NetworkListener {
        void onNetworkConnectedOrChanged(boolean isWifi);

        void onNetworkDisconnected();
    }
}
