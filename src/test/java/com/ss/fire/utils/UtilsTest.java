/*
 * Tests Utils helpers under Robolectric: the channel and Umeng key read from manifest metadata,
 * with HumeSDK's channel taking precedence, the bounds of getRandomNum, permission checks,
 * main-thread dispatch, and ControlHelper's choice between a custom and a default ad item.
 */
package com.ss.fire.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;
import com.bytedance.hume.readapk.HumeSDK;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.AppState;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private Application app;

    @Before
    public void setUp() {
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void channelAndUmengKeyFromMetaData() {
        // With no Hume channel set, the manifest's channel is used.
        assertEquals("huawei", Utils.getChannelId(app));
        // Once HumeSDK has a channel, it wins for both the context and the no-argument overloads.
        HumeSDK.setChannel("hume");
        assertEquals("hume", Utils.getChannelId(app));
        assertEquals("hume", Utils.getChannelId());
        // Even with a Hume channel set, a context whose package cannot be found gives "default",
        // and the no-argument call still gives "hume" afterwards.
        ContextWrapper missing = new ContextWrapper(app) {
            public String getPackageName() {
                return "no.such.pkg";
            }
        };
        assertEquals("default", Utils.getChannelId(missing));
        assertEquals("hume", Utils.getChannelId());
        assertEquals("umeng-app-key", Utils.getUMengKey(app));
        assertEquals("umeng-app-key", Utils.getUMengKey());
    }

    @Test
    public void randomNumStaysWithinBothEnds() {
        Set<Integer> seen = new HashSet<>();
        // 300 draws from 3 to 5 must hit all three values, so both ends are inclusive.
        for (int i = 0; i < 300; i++) seen.add(Utils.getRandomNum(3, 5));
        assertEquals(new HashSet<>(Arrays.asList(3, 4, 5)), seen);
        // When min is above max, the result is the first argument, 5.
        assertEquals(5, Utils.getRandomNum(5, 4));
    }

    @Test
    public void checkSelfPermissionGrantedAndDenied() {
        // Returns -1 before the permission is granted and 0 after, the same as PackageManager's
        // denied and granted codes.
        assertEquals(-1, Utils.CheckSelfPermission(app, Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(0, Utils.CheckSelfPermission(app, Manifest.permission.CAMERA));
    }

    @Test
    public void runOnUiThreadRunsOnMainNowOrPosted() throws Exception {
        List<String> log = new ArrayList<>();
        // On the main thread the plain call runs at once, the true flag posts instead, and a call
        // from another thread is posted to the main looper, so only "now" is logged before idling.
        Utils.runOnUiThread(() -> log.add("now"));
        Utils.runOnUiThread(true, () -> log.add("posted"));
        Thread t = new Thread(() -> Utils.runOnUiThread(() -> log.add("other " + (Looper.myLooper() == Looper.getMainLooper()))));
        t.start();
        t.join();
        assertEquals(Collections.singletonList("now"), log);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("now", "posted", "other true"), log);
    }

    @Test
    public void controlHelperFallsBackToTheDefaultItem() {
        ControlHelper h = ControlHelper.getInstance();
        ControlHelper.TNAutoAdItem def = h.getAdItem();
        // The default item has cd 180, prob 50 and ads 2 and 3.
        assertEquals(Arrays.asList(180, 50, Arrays.asList(2, 3)), Arrays.asList(def.cd, def.prob, def.ads));
        // A custom item with one ad in its list is passed over for the default, while one with two
        // ads is used.
        h.customItem = h.new TNAutoAdItem(10, 20, Collections.singletonList(1));
        assertSame(def, h.getAdItem());
        h.customItem = h.new TNAutoAdItem(10, 20, Arrays.asList(1, 4));
        assertSame(h.customItem, h.getAdItem());
    }
}
