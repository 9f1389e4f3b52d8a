package com.huawei.hms.ads.nativead;

/** Stand-in for the ad SDK's listener told when the user dislikes a native ad. */
public interface DislikeAdListener {
    void onAdDisliked();
}
