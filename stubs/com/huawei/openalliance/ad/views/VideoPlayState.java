package com.huawei.openalliance.ad.views;

/** Stand-in for the ad SDK's video state: where the player of a VideoView is. */
public class VideoPlayState {
    private Status status = Status.IDLE;

    public enum Status {
        ERROR(-1), IDLE(0), PREPARING(1), PREPARED(2), PLAYING(3), PAUSED(4), PLAYBACK_COMPLETED(5);

        private final int value;

        Status(int value) {
            this.value = value;
        }
    }

    public boolean isState(Status status) {
        return this.status == status;
    }

    public boolean isPaused() {
        return status == Status.PAUSED;
    }

    public int getValue() {
        return status.value;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return status.name();
    }
}
