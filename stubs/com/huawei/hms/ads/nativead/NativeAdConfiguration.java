package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoConfiguration;

/** Stand-in for the ad SDK's native ad request options. */
public class NativeAdConfiguration {
    private final int choicesPosition;
    private final VideoConfiguration videoConfiguration;
    private final boolean requestMultiImages;
    /** No caller asks for image urls in place of images, so this stays false. */
    private boolean returnUrlsForImages;

    /**
     * This stub stores the choices position and video configuration but gives no getter for them,
     * unlike the public class, which has getChoicesPosition and getVideoConfiguration.
     */
    private NativeAdConfiguration(Builder builder) {
        this.choicesPosition = builder.choicesPosition;
        this.videoConfiguration = builder.videoConfiguration;
        this.requestMultiImages = builder.requestMultiImages;
    }

    public boolean isReturnUrlsForImages() {
        return returnUrlsForImages;
    }

    public boolean isRequestMultiImages() {
        return requestMultiImages;
    }

    public static class Builder {
        private int choicesPosition;
        private VideoConfiguration videoConfiguration;
        private boolean requestMultiImages;

        public Builder setChoicesPosition(int choicesPosition) {
            this.choicesPosition = choicesPosition;
            return this;
        }

        public Builder setVideoConfiguration(VideoConfiguration videoConfiguration) {
            this.videoConfiguration = videoConfiguration;
            return this;
        }

        public Builder setRequestMultiImages(boolean requestMultiImages) {
            this.requestMultiImages = requestMultiImages;
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration(this);
        }
    }
}
