package com.huawei.hms.ads;

/** Stand-in for the ad SDK's video options of a native ad. */
public class VideoConfiguration {
    private final boolean startMuted;

    private VideoConfiguration(Builder builder) {
        this.startMuted = builder.startMuted;
    }

    public boolean isStartMuted() {
        return startMuted;
    }

    public static class Builder {
        private boolean startMuted;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration(this);
        }
    }
}
