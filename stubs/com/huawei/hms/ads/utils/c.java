package com.huawei.hms.ads.utils;

import com.huawei.hms.ads.App;
import com.huawei.hms.ads.RequestOptions;

/** Stand-in for the ad SDK's request options helper: makes the copy that goes into a request. */
public final class c {
    private c() {
    }

    /** Copies the options, so later changes by the app do not alter a request; null stays null. */
    public static RequestOptions Code(RequestOptions options) {
        if (options == null) {
            return null;
        }
        App app = options.getApp();
        return new RequestOptions(app == null ? null : new App(app.name));
    }
}
