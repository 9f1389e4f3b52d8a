package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

/** Stand-in for the ad SDK's splash view: a loaded ad shows as a solid screen with the slogan for 5 s. */
public class SplashView extends RelativeLayout {
    private static final String TAG = "SplashView";
    private static final long PLAY_MS = 5000;

    /** Told of the splash ad's load, failure and dismissal. */
    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int sloganResId;
    private SplashAdDisplayListener displayListener;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub ignores the audio focus type and only logs it.
     */
    public void setAudioFocusType(int type) {
        Log.i(TAG, "setAudioFocusType " + type);
    }

    public void setSloganResId(int resId) {
        this.sloganResId = resId;
    }

    /**
     * This stub only logs the logo view and does not place it in the splash layout, unlike the
     * public splash view.
     */
    public void setLogo(View logo) {
        Log.i(TAG, "setLogo " + logo);
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        this.displayListener = listener;
    }

    /**
     * The orientation and ad parameters only reach the log in this stub; no network request is
     * made, and a loaded ad shows at once.
     */
    public void load(String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        final int error = HwAds.loadError(adId);
        Log.i(TAG, "load " + adId + " orientation " + orientation + (error == 0 ? "" : " -> error " + error));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != 0) {
                    listener.onAdFailedToLoad(error);
                    return;
                }
                listener.onAdLoaded();
                showCreative();
                if (displayListener != null) displayListener.onAdShowed();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "dismissed");
                        listener.onAdDismissed();
                    }
                }, PLAY_MS);
            }
        });
    }

    /** A solid screen, with the slogan image when one was set. */
    private void showCreative() {
        ImageView creative = new ImageView(getContext());
        creative.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        if (sloganResId != 0) {
            creative.setImageResource(sloganResId);
        }
        removeAllViews();
        addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Cancels the callbacks still pending, so a destroyed view reports nothing more. */
    public void destroyView() {
        Log.i(TAG, "destroyView");
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    /**
     * This stub plays nothing, so pause and resume only log.
     */
    public void pauseView() {
        Log.i(TAG, "pauseView");
    }

    public void resumeView() {
        Log.i(TAG, "resumeView");
    }
}
