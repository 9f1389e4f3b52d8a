package com.huawei.hms.ads;

import android.util.Log;

/** Stand-in for the ad SDK's internal log: hands each line on to android.util.Log. */
public final class fe {
    private static final String PREFIX = "HiAd-";

    private fe() {
    }

    /** Whether debug logging is on. */
    public static boolean Code() {
        return Log.isLoggable("HiAd", Log.DEBUG);
    }

    public static void V(String tag, String msg, Object... args) {
        Log.v(PREFIX + tag, format(msg, args));
    }

    public static void I(String tag, String msg, Object... args) {
        Log.i(PREFIX + tag, format(msg, args));
    }

    public static void Code(String tag, String msg, Object... args) {
        Log.d(PREFIX + tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
