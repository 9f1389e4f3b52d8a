package com.huawei.hms.jos.games;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the game service: hands out the floating buoy client of an activity. */
public class Games {
    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient(activity);
    }

    /** The game service's floating buoy over an activity; the stand-in only logs. */
    public static class BuoyClient {
        private static final String TAG = "BuoyClient";
        private final String owner;

        BuoyClient(Activity activity) {
            this.owner = activity.getClass().getSimpleName();
        }

        public void showFloatWindow() {
            Log.i(TAG, "showFloatWindow " + owner);
        }

        public void hideFloatWindow() {
            Log.i(TAG, "hideFloatWindow " + owner);
        }
    }
}
