package com.bytedance.hume.readapk;

import android.content.Context;

/** Stand-in for the channel reader: reads no package, so there is no channel unless a test set one. */
public class HumeSDK {
    private static String channel;

    public static String getChannel(Context context) {
        return channel;
    }

    /** Test-only: the channel the next getChannel calls answer. */
    public static void setChannel(String value) {
        channel = value;
    }
}
