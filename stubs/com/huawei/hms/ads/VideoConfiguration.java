package com.huawei.hms.ads;

/** Stand-in for the ad SDK's video options of a native ad; the stand-in plays no video, so it keeps none. */
public class VideoConfiguration {

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration();
        }
    }
}
