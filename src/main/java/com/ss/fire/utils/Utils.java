/*
 * Static helpers for an Android app. They cover manifest meta-data lookups for the analytics key
 * and channel, a main-thread Handler for running and posting work, a flag tracking whether the
 * main activity is in the foreground, a permission check and logging. All state lives in static
 * fields. The app must call Init, setCurrentActivity and the onMainActivity callbacks, or the
 * matching getters return only the initial values. The log helpers write under uTag and print only
 * while DEBUG_ENABLE is true, which defaults to false.
 */
package com.ss.fire.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import com.bytedance.hume.readapk.HumeSDK;

import java.util.List;
import java.util.Random;

public class Utils {
    public static String currentActivityName;
    private static final Handler mHandler;
    private static boolean mIsMainActivityForeground;
    public static String sChannel;
    public static Activity unityActivity;
    public static String uTag;
    public static String umengKey;

    public static boolean DEBUG_ENABLE;

    static {
        uTag = "wj_smo";
        // The handler is bound to the main looper when the class loads, so anything posted through
        // it runs on the main thread, whichever thread first touched Utils.
        mHandler = new Handler(Looper.getMainLooper());
        currentActivityName = "";
        sChannel = "default";
        // getUMengKey() returns this value until getUMengKey(Context) replaces it with the
        // manifest's UMENG_APPKEY.
        umengKey = "YOUR_UMENG_APPKEY";
    }

    public static void Init(Activity mainActivity) {
        unityActivity = mainActivity;
    }

    public static void setCurrentActivity(String activityName) {
        currentActivityName = activityName;
    }

    public static String getCurrentActivity() {
        return currentActivityName;
    }

    public static String getUMengKey() {
        return umengKey;
    }

    /**
     * Reads UMENG_APPKEY from the application meta-data and stores it in umengKey, so later calls
     * to the no-argument overload return the same key.
     */
    public static String getUMengKey(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        umengKey = appInfo.metaData.getString("UMENG_APPKEY");
        return umengKey;
    }

    public static String getChannelId() {
        return sChannel;
    }

    /** Reads APP_CHANNEL from the manifest; a non-empty HumeSDK channel takes precedence. */
    public static String getChannelId(Context context) {
        String channel;
        String key = "default";
        try {
            channel = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("APP_CHANNEL");
            Log.i("Utils", "APP_CHANNEL:" + channel);
            String humeChannel = HumeSDK.getChannel(context);
            if (!TextUtils.isEmpty(humeChannel)) {
                Log.i("Utils", "HumeSDK channel:" + humeChannel);
                channel = humeChannel;
            }
            // sChannel is updated only when the lookup succeeds. On any exception the method
            // returns "default", but sChannel keeps whatever it held before.
            sChannel = channel;
        } catch (Exception e) {
            channel = key;
        }
        return channel;
    }

    /**
     * Returns a uniform integer in the inclusive range [startNum, endNum]. For example, with 3 and
     * 5 the range is 3, nextInt(3) yields 0 to 2, and adding 3 gives 3 to 5. The range is 0 only
     * when endNum is startNum - 1, and then startNum is returned.
     */
    public static int getRandomNum(int startNum, int endNum) {
        int range = (endNum - startNum) + 1;
        if (range == 0) {
            return startNum;
        }
        Random random = new Random();
        return random.nextInt(range) + startNum;
    }

    public static String getMetaKey(Context context, String key) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo.metaData.getString(key);
    }

    /**
     * Finds the name of the current process by matching this process's pid against the running app
     * processes. Returns "" for a null context or when no entry matches.
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return "";
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnUiThread(false, runnable);
    }

    /** Runs immediately on the main thread unless posting is forced or the caller is on another thread. */
    public static void runOnUiThread(boolean bPostQueue, Runnable runnable) {
        // Posting is used off the main thread so the work reaches the UI thread. bPostQueue forces
        // posting even on the main thread, which delays the runnable until the current message has
        // finished.
        if (bPostQueue || Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public static void postDelay(Runnable runnable, long delayTime) {
        mHandler.postDelayed(runnable, delayTime);
    }

    public static long getCurTime() {
        // Whole seconds since the epoch, truncated by integer division.
        return System.currentTimeMillis() / 1000;
    }

    public static void onMainActivityPause() {
        mIsMainActivityForeground = false;
    }

    public static void onMainActivityResume() {
        mIsMainActivityForeground = true;
    }

    public static boolean IsMainActivityInForeground() {
        return mIsMainActivityForeground;
    }

    public static void Trace(String log) {
        if (DEBUG_ENABLE) {
            // A new Throwable captures the caller's stack, so the debug log shows where Trace was
            // called from.
            Throwable throwable = new Throwable();
            String stackInfo = Log.getStackTraceString(throwable);
            Log.d(uTag, log + "trace:" + stackInfo);
        }
    }

    public static void i(String log) {
        if (DEBUG_ENABLE) {
            Log.i(uTag, log);
        }
    }

    public static void e(String log) {
        if (DEBUG_ENABLE) {
            Log.e(uTag, log);
        }
    }

    public static void w(String log) {
        if (DEBUG_ENABLE) {
            Log.w(uTag, log);
        }
    }

    public static Activity getUnityActivity() {
        return unityActivity;
    }

    /**
     * Returns 0 when granted and -1 otherwise. Below Android M it always returns 0, because
     * runtime permissions do not exist there. If the package lookup fails, target stays 0, so the
     * PermissionChecker branch is used. That branch also accounts for app-ops on apps targeting
     * below M.
     */
    public static int CheckSelfPermission(Context context, String permission) {
        boolean bGrant = true;
        PackageInfo pi = null;
        int target = 0;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            target = pi.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.M) {
            if (target >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    bGrant = false;
                }
            } else if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                bGrant = false;
            }
        }
        i("CheckSelfPermission:" + permission + " grant=" + String.valueOf(bGrant) + " SDK_INIT=" + String.valueOf(sdk) + " targetSdkVersion" + String.valueOf(target));
        return bGrant ? 0 : -1;
    }

    public static void showToast(String text) {
    }
}
