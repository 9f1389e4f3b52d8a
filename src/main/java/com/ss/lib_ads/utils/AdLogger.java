/*
 * Sends the ad layer's log lines to LogMasker, under the fixed lib_ads tag, the AutoPlay tag or
 * the caller's tag. Info, plain and error lines always go out; debug lines are written only while
 * the static flag is on.
 */
package com.ss.lib_ads.utils;

import app.welmetro.LogMasker;
import ads.core.BuildConfig;

/**
 * The ad layer's log. Messages go through LogMasker; debug messages only while debug is on.
 */
public class AdLogger {
    private static final String TAG = "lib_ads";
    private static final String TAG_AUTO_PLAY = "AutoPlay";
    /**
     * Starts from the build's DEBUG flag; setDebug changes it for the whole process while it runs.
     */
    private static boolean debug = BuildConfig.DEBUG;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void log(String msg) {
        LogMasker.logInfo(TAG, msg);
    }

    public static void log(String tag, String msg) {
        LogMasker.logInfo(tag, msg);
    }

    public static void logAutoPlay(String msg) {
        LogMasker.logInfo(TAG_AUTO_PLAY, msg);
    }

    public static void info(String tag, String msg) {
        LogMasker.logInfo(tag, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            LogMasker.logInfo(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        LogMasker.logError(tag, msg);
    }

    public static void print(String msg) {
        LogMasker.logInfo(TAG, msg);
    }
}
