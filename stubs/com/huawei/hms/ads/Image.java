package com.huawei.hms.ads;

import android.graphics.drawable.Drawable;

/** Stand-in for the ad SDK's native ad image: the drawable the stand-in loader made. */
public class Image {
    private final Drawable drawable;

    public Image(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
