/*
 * Unlike the SDK's banner, loading here fetches nothing from the ad service. The outcome comes
 * from HwAds.loadError, and a successful load draws a plain "AD" box sized from adSize in dp.
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;

/** Stand-in for the ad SDK's banner view: a loaded ad shows as a plain "AD" box of the banner size. */
public class BannerView extends FrameLayout {
    private static final String TAG = "BannerView";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adId;
    private BannerAdSize adSize = BannerAdSize.BANNER_SIZE_320_50;
    private AdListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam adParam) {
        final int error = HwAds.loadError(adId);
        Log.i(TAG, "loadAd " + adId + (error == 0 ? "" : " -> error " + error));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != 0) {
                    if (listener != null) listener.onAdFailed(error);
                    return;
                }
                showCreative();
                if (listener != null) {
                    listener.onAdLoaded();
                    listener.onAdImpression();
                }
            }
        });
    }

    /** Replaces the content with a solid box of the banner size (dp) that reads "AD". */
    private void showCreative() {
        float density = getResources().getDisplayMetrics().density;
        TextView creative = new TextView(getContext());
        creative.setText("AD");
        creative.setTextColor(Color.WHITE);
        creative.setGravity(Gravity.CENTER);
        creative.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        removeAllViews();
        addView(creative, new LayoutParams((int) (adSize.getWidth() * density),
                (int) (adSize.getHeight() * density), Gravity.CENTER));
    }
}
