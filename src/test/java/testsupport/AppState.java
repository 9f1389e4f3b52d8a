/*
 * Sets the static fields that outlive a test in the shared JVM back to their starting values.
 * These belong to the app, its ad helpers and the stub SDKs. Singletons become null, flags and
 * timers go back to zero or false, and the auto task map and its handler's queue are emptied.
 * Channel, ad switch and current-activity names return to defaults.
 */
package testsupport;

import ad.helper.AdManager;
import adcontrol.AdSwitch;
import adloader.AccessTokenManager;
import adloader.ExSplashServiceManager;
import adloader.SplashAdPreloader;
import ads.autotask.AutoTaskManager;
import ads.cache.CacheStore;
import ads.core.AdEventDispatcher;
import ads.core.AdsManager;

import com.bytedance.hume.readapk.HumeSDK;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.eg;
import com.huawei.hms.ads.jb;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.openalliance.ad.ipc.g;
import com.ss.fire.utils.ControlHelper;
import com.ss.fire.utils.Utils;
import com.ss.lib_ads.api.HuaweiAdProvider;
import com.talretix.unitybridge.MainActivity;

import floatwindow.FloatWindow;

import java.lang.reflect.Field;

/** Puts the process-wide state of the app back to a fresh start; each test's @Before calls it. */
public final class AppState {
    private AppState() {
    }

    public static void reset() {
        // These fields go through setStatic because plain assignment cannot reach them from here;
        // HwAds.pendingError, for one, is private.
        setStatic(AdsManager.class, "instance", null);
        setStatic(HuaweiAdProvider.class, "instance", null);
        setStatic(HuaweiAdProvider.class, "initialized", false);
        setStatic(AdEventDispatcher.class, "instance", null);
        setStatic(ExSplashServiceManager.class, "instance", null);
        setStatic(eg.class, "instance", null);
        setStatic(g.class, "instance", null);
        // Clears a code set by failNextLoad that no load used up; otherwise the next test's first
        // load would fail with it.
        setStatic(HwAds.class, "pendingError", 0);
        setStatic(jb.class, "nextCode", null);
        ControlHelper.instance = null;
        CacheStore.instance = null;
        SplashAdPreloader.instance = null;
        AccessTokenManager.instance = null;
        NativeAdLoader.creativeType = 2;
        HumeSDK.setChannel(null);
        AdSwitch.setEnabled(true);

        AdManager.interactionLastTime = 0;
        AdManager.interactionShowing = false;
        AdManager.videoPlaying = false;
        AdManager.videoFlag = false;
        AdManager.rewardLastTime = 0;
        AdManager.videoPlayCount = 0;
        AdManager.progressDialog = null;
        AdManager.callback = null;
        AdManager.rewardTag = "";
        AdManager.videoTag = "";

        AutoTaskManager.taskMap.clear();
        // A null token removes every queued message and runnable, so a task scheduled by an
        // earlier activity cannot fire in the next test.
        AutoTaskManager.handler.removeCallbacksAndMessages(null);
        AutoTaskManager.curTime = 0;
        AutoTaskManager.bannerLoaded = false;
        AutoTaskManager.bannerLastCloseTime = 0;
        AutoTaskManager.unityAdListener = null;
        AutoTaskManager.activity = null;

        MainActivity.sInit = false;
        MainActivity.activity = null;
        FloatWindow.attachedActivities.clear();
        Utils.currentActivityName = "";
        Utils.sChannel = "default";
        Utils.unityActivity = null;
        Utils.onMainActivityPause();
    }

    /**
     * The null target fits static fields, and setAccessible opens private ones. A boxed value is
     * unwrapped for a primitive field, so 0 fits int pendingError. Any lookup or access failure
     * becomes an IllegalStateException, so the test stops rather than running on stale state.
     */
    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
