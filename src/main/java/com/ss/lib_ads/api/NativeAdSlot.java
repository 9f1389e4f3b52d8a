package com.ss.lib_ads.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.lib_ads.utils.AdLogger;
import com.ss.lib_ads.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import adlayout.AdPlacement;
import ads.core.AdCallback;
import ads.core.AdEventCallback;
import utils.ViewUtils;

/**
 * The native ad views of one unit id. Each view is a holder placed at once, into the caller's
 * container or over the activity's content; the ad view from the NativeAdManager fills it when
 * it is ready.
 */
public class NativeAdSlot {
    private final String tag = "NativeAdSlot";
    private final NativeAdManager adManager = new NativeAdManager();
    private final List<FrameLayout> holders = new ArrayList<>();

    /**
     * width is in pixels, 0 for the full width. With AdPlacement.Percent and no container, the
     * holder's top sits at percent of the screen height. With refreshOnReshow a new ad is loaded
     * each time the holder is shown again.
     */
    public View createAd(final Activity activity, AdPlacement placement, final String slotName, final String unitId,
                         ViewGroup container, int width, int percent, boolean refreshOnReshow, final AdCallback callback) {
        AdLogger.log(tag, "createAd " + slotName + " placement=" + placement + " w=" + width + " percent=" + percent);
        final FrameLayout holder = place(activity, container, width, 0, percent, callback);
        if (refreshOnReshow) {
            holder.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                // A holder placed over the activity is already showing here.
                private boolean shown = holder.isAttachedToWindow();

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (shown) {
                        load(activity, slotName, unitId, holder, callback);
                    }
                    shown = true;
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        load(activity, slotName, unitId, holder, callback);
        return holder;
    }

    /**
     * Shows an ad over the activity's content across the full width: its top at percent of the
     * screen height, height pixels tall (0 for the ad's own height).
     */
    public void showNative(Context context, String unitId, int percent, int height) {
        Activity activity = (Activity) context;
        FrameLayout holder = place(activity, null, 0, height, percent, null);
        load(activity, unitId, unitId, holder, null);
    }

    /**
     * Removes every view this slot holds.
     */
    public void close(String name) {
        AdLogger.log(tag, "close " + name + " count=" + holders.size());
        for (FrameLayout holder : holders) {
            // Emptying the holder reports the dismissal to its callback.
            holder.removeAllViews();
            ViewUtils.removeFromParent(holder);
        }
        holders.clear();
    }

    public int getCount() {
        return holders.size();
    }

    private FrameLayout place(Activity activity, ViewGroup container, int width, int height, int percent,
                              final AdCallback callback) {
        FrameLayout holder = new FrameLayout(activity);
        holder.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // The ad view leaves on dislike, on close and when a new ad replaces it.
                if (callback != null) {
                    callback.onAdDismissed();
                }
            }
        });
        int w = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        int h = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (container != null) {
            container.addView(holder, new ViewGroup.LayoutParams(w, h));
        } else {
            activity.addContentView(holder, new FrameLayout.LayoutParams(w, h));
            holder.setY(ScreenUtil.getScreenHeight(activity) * percent / 100f);
        }
        holders.add(holder);
        return holder;
    }

    private void load(Activity activity, String slotName, String unitId, final FrameLayout holder,
                      final AdCallback callback) {
        adManager.getNativeAdView(activity, slotName, unitId, new AdEventCallback() {
            @Override
            public void onViewReady(View view, String msg) {
                if (view == null) {
                    AdLogger.log(tag, "no ad view: " + msg);
                    if (callback != null) {
                        callback.onError(msg);
                    }
                    return;
                }
                holder.removeAllViews();
                holder.addView(view);
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onLoadSuccess(String msg) {
            }

            @Override
            public void onLoadFailed(String msg) {
            }

            @Override
            public void onMessage(String what, String msg) {
            }

            @Override
            public void onShow(String msg) {
            }

            @Override
            public void onClose(String msg) {
            }
        });
    }
}
