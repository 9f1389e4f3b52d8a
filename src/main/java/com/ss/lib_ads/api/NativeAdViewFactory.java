/*
 * Each public method stacks the ad's title and image views in a white LinearLayout, built by the
 * small helpers. withClose then wraps that layout in a FrameLayout with a close button. Every size
 * is given in dp and turned into pixels by dp, so a layout looks the same across screen densities.
 * Image drawables are read from the ad once, while the view is built, so images that arrive later
 * do not appear.
 */
package com.ss.lib_ads.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.NativeAd;

import java.util.List;

/**
 * Builds the view of a native ad in code, one layout per creative type: the ad's title and images
 * and a small close button that dislikes the ad.
 */
public final class NativeAdViewFactory {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private NativeAdViewFactory() {
    }

    /** Title above one image of the full width. */
    public static View createLargeImageView(NativeAd nativeAd, Context context) {
        LinearLayout content = vertical(context);
        content.addView(title(nativeAd, context));
        // 180 dp tall; at density 3 that is 540 px.
        content.addView(image(nativeAd, 0, context), new LinearLayout.LayoutParams(MATCH, dp(context, 180)));
        return withClose(nativeAd, content, context);
    }

    /** Title above one image of medium height. */
    public static View createMediumView(NativeAd nativeAd, Context context) {
        LinearLayout content = vertical(context);
        content.addView(title(nativeAd, context));
        // The same as the large image layout except for the 120 dp height.
        content.addView(image(nativeAd, 0, context), new LinearLayout.LayoutParams(MATCH, dp(context, 120)));
        return withClose(nativeAd, content, context);
    }

    /** Full-width image, then the title beside a download button. */
    public static View createDownloadView(NativeAd nativeAd, Context context) {
        LinearLayout content = vertical(context);
        content.addView(image(nativeAd, 0, context), new LinearLayout.LayoutParams(MATCH, dp(context, 180)));
        LinearLayout row = horizontal(context);
        // Width 0 with weight 1 lets the title take all the room the button leaves.
        row.addView(title(nativeAd, context), new LinearLayout.LayoutParams(0, WRAP, 1));
        Button download = new Button(context);
        download.setText("下载");
        row.addView(download, new LinearLayout.LayoutParams(WRAP, WRAP));
        content.addView(row);
        return withClose(nativeAd, content, context);
    }

    /** Small image to the left of the title. */
    public static View createSmallImageView(NativeAd nativeAd, Context context) {
        LinearLayout content = horizontal(context);
        // A fixed 96 by 64 dp thumbnail; CENTER_CROP fills it by cutting the image's edges.
        content.addView(image(nativeAd, 0, context), new LinearLayout.LayoutParams(dp(context, 96), dp(context, 64)));
        content.addView(title(nativeAd, context), new LinearLayout.LayoutParams(0, WRAP, 1));
        return withClose(nativeAd, content, context);
    }

    /** Title above three images in a row. */
    public static View createThreeImagesView(NativeAd nativeAd, Context context) {
        LinearLayout content = vertical(context);
        content.addView(title(nativeAd, context));
        LinearLayout row = horizontal(context);
        // Three cells of equal weight; an ad with fewer images leaves the extra cells empty but
        // still a third wide.
        for (int i = 0; i < 3; i++) {
            row.addView(image(nativeAd, i, context), new LinearLayout.LayoutParams(0, dp(context, 80), 1));
        }
        content.addView(row);
        return withClose(nativeAd, content, context);
    }

    private static LinearLayout vertical(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The white background covers whatever the ad view is placed over.
        layout.setBackgroundColor(Color.WHITE);
        return layout;
    }

    private static LinearLayout horizontal(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Centering vertically lines the title up with the image or button beside it.
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        return layout;
    }

    private static TextView title(NativeAd nativeAd, Context context) {
        TextView title = new TextView(context);
        title.setText(nativeAd.getTitle());
        title.setTextColor(Color.BLACK);
        // Long titles stop at two lines.
        title.setMaxLines(2);
        int pad = dp(context, 4);
        title.setPadding(pad, pad, pad, pad);
        return title;
    }

    // The ad's image at index, or an empty image view when the ad has fewer images.
    private static ImageView image(NativeAd nativeAd, int index, Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        List<Image> images = nativeAd.getImages();
        // Guards both a missing image list and an index past its end.
        if (images != null && index < images.size()) {
            // A drawable that is still null leaves the view empty.
            view.setImageDrawable(images.get(index).getDrawable());
        }
        return view;
    }

    // Puts the content under a small close button in the top right corner.
    private static View withClose(final NativeAd nativeAd, View content, Context context) {
        FrameLayout root = new FrameLayout(context);
        // The content is added first so that the close button, added after it, draws on top of it.
        root.addView(content, new FrameLayout.LayoutParams(MATCH, WRAP));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.GRAY);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only reports the dislike to the ad; nothing here removes the view.
                nativeAd.dislikeAd();
            }
        });
        int size = dp(context, 24);
        // END rather than RIGHT, so the button moves to the top left in right-to-left layouts.
        root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return root;
    }

    private static int dp(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 4 dp at density 2.625 is 10.5,
        // which becomes 11 px rather than 10.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
