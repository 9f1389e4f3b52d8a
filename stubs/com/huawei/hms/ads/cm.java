package com.huawei.hms.ads;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the ad SDK's check of the device's ad service (the system package that serves ads). */
public final class cm {
    private static final String SERVICE_PACKAGE = "com.huawei.hwid";
    private final Context context;

    private cm(Context context) {
        this.context = context.getApplicationContext();
    }

    public static cm Code(Context context) {
        return new cm(context);
    }

    /** Whether the device's ad service is installed. */
    public static boolean V(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether ad info may be read: only the device's ad service gives it. */
    public boolean V() {
        return V(context);
    }
}
