/*
 * Checks what starting MainActivity leaves in place. It expects an initialized AdsManager with its
 * slot ids, the real screen size copied into AdManager, and a float menu window added for the
 * activity. It also expects the "asb" auto task to be scheduled and, as the looper runs,
 * interstitial and then reward preloads logged by the stub ads.
 */
package com.talretix.unitybridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import ad.helper.AdManager;
import ads.autotask.AutoTaskManager;
import ads.core.AdsManager;
import com.udid.cn.huawei.R;
import floatwindow.FloatWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        testsupport.AppState.reset();
    }

    private static boolean logged(String tag, String msg) {
        // True when any line logged under tag is exactly msg; the stub ads log "loadAd <id>" on
        // each load.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    @Test
    public void startBootsAdsMenuTaskAndPreloads() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AdsManager.getInstance().isInitialized());
        assertEquals("unit-reward-01", AdsManager.getInstance().getSlotUnitId("reward"));
        DisplayMetrics m = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getRealMetrics(m);
        assertEquals(m.widthPixels, AdManager.screenWidth);
        assertEquals(m.heightPixels, AdManager.screenHeight);
        assertTrue(FloatWindow.attachedActivities.containsKey(a));
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        assertTrue(views.stream().anyMatch(v -> v.findViewById(R.id.fw_float_btn) != null));
        // The "asb" task first runs at 5000 ms and then repeats every 60000 ms.
        AutoTaskManager.TaskInfo asb = AutoTaskManager.taskMap.get("asb");
        assertEquals(5000, asb.nextTime);
        assertEquals(60000, asb.intervalMs);

        // The interstitial preload is logged by 3000 ms and the reward preload within the next
        // 2000, so by 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(logged("InterstitialAd", "loadAd unit-interstitial-01"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(logged("RewardAd", "loadAd unit-reward-01"));
    }
}
