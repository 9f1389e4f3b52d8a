package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.Image;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's native ad loader: each load answers with one ad made from the ad id. */
public class NativeAdLoader {
    private static final String TAG = "NativeAdLoader";
    private static final int[] IMAGE_COLOURS = {Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0x43, 0xA0, 0x47),
            Color.rgb(0x1E, 0x88, 0xE5)};

    /** Creative type of the ads loaded from now on (2 = large image); tests set others. */
    public static int creativeType = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private NativeAdLoader(Builder builder) {
        this.adId = builder.adId;
        this.loadedListener = builder.loadedListener;
        this.adListener = builder.adListener;
    }

    /**
     * The ad parameters are ignored and no network request is made, unlike the public loader: the
     * answer comes from HwAds.loadError and is posted to the main thread.
     */
    public void loadAd(AdParam adParam) {
        final int error = HwAds.loadError(adId);
        final int type = creativeType;
        Log.i(TAG, "loadAd " + adId + " type " + type + (error == 0 ? "" : " -> error " + error));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != 0) {
                    if (adListener != null) adListener.onAdFailed(error);
                    return;
                }
                // Three-image ads (8, 108) get three images, all others one.
                int count = (type == 8 || type == 108) ? 3 : 1;
                List<Image> images = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    images.add(new Image(new ColorDrawable(IMAGE_COLOURS[i])));
                }
                if (loadedListener != null) loadedListener.onNativeAdLoaded(new NativeAd("Ad " + adId, type, images));
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        /**
         * This stub does not keep the context.
         */
        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /** The stand-in serves drawable images whatever the options ask. */
        public Builder setNativeAdOptions(NativeAdConfiguration options) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
