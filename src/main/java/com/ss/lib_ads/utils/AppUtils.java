package com.ss.lib_ads.utils;

import android.app.Application;

/**
 * Keeps the application that the ad layer was started with.
 */
public class AppUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
