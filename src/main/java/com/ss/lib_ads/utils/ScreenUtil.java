package com.ss.lib_ads.utils;

import android.app.Activity;

/**
 * Screen size in pixels, from the activity's display metrics.
 */
public class ScreenUtil {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
