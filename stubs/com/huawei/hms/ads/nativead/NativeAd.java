package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.Image;

import java.util.List;

/** Stand-in for the ad SDK's native ad: title, images and creative type, and the dislike action. */
public class NativeAd {
    /** Told of each native ad a loader has loaded. */
    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    private final String title;
    private final int creativeType;
    private final List<Image> images;
    private DislikeAdListener dislikeListener;

    public NativeAd(String title, int creativeType, List<Image> images) {
        this.title = title;
        this.creativeType = creativeType;
        this.images = images;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public String getTitle() {
        return title;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        this.dislikeListener = listener;
    }

    /** The user dislikes this ad: tells the dislike listener. */
    public void dislikeAd() {
        if (dislikeListener != null) dislikeListener.onAdDisliked();
    }
}
