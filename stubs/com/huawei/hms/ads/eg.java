package com.huawei.hms.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/** Stand-in for the ad SDK's config cache: one per process, kept in private preferences. */
public final class eg {
    private static eg instance;
    private final SharedPreferences prefs;

    private eg(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("hiad_sdk_config", Context.MODE_PRIVATE);
    }

    public static synchronized eg Code(Context context) {
        if (instance == null) {
            instance = new eg(context);
        }
        return instance;
    }

    /** Stores the splash type (1 or 2) used by later splash requests. */
    public void S(int splashType) {
        Log.i("HiAdConfig", "splash type " + splashType);
        prefs.edit().putInt("splash_type", splashType).apply();
    }
}
