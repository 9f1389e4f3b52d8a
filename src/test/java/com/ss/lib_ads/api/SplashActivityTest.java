/*
 * Robolectric tests of SplashActivity when the game or AdsManager asks for a splash. The main
 * looper's clock only moves through idle(). setUp resets the app's static state and then builds a
 * MainActivity. requested() reads the activity starts recorded for that MainActivity, to see
 * whether a splash Intent went out. The tests cover the one-second delay of the game's request,
 * the splash screen's extras and views, metrics sent to a proxy MetricsListener, a timeout that
 * depends on window focus, and the gates that block a splash.
 */
package com.ss.lib_ads.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import ad.helper.AdManager;
import adcontrol.AdSwitch;
import ads.core.AdsManager;
import ads.core.MetricsListener;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.splash.SplashView;
import com.ss.lib_ads.R;
import com.talretix.unitybridge.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private MainActivity main;
    private final List<String> metrics = new ArrayList<>();
    /**
     * Each call on the listener is recorded as its method name plus Arrays.toString of its
     * arguments, so onRevenueReported(0.0) becomes "onRevenueReported[0.0]". A method with no
     * arguments gets null from Proxy, so it would be recorded with "null" appended.
     */
    private final MetricsListener recorder = (MetricsListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {MetricsListener.class}, (p, m, a) -> metrics.add(m.getName() + Arrays.toString(a)));

    @Before
    public void setUp() {
        // The reset must come first, so that statics left by an earlier test do not leak into this
        // MainActivity's start-up, such as a pending HwAds error or an AdsManager already set.
        testsupport.AppState.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The main looper is paused, so posted ad callbacks and delayed starts run only when this
     * moves its clock forward and runs the tasks that are due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Robolectric removes the intent it returns, so a second call gives the next started activity,
     * or null.
     */
    private Intent requested() {
        return shadowOf(main).getNextStartedActivity();
    }

    private static SplashActivity splash(Intent i) {
        return Robolectric.buildActivity(SplashActivity.class, i).setup().get();
    }

    @Test
    public void gameSplashShowsAdThenFinishesOnDismiss() {
        MainActivity.ShowSplash();
        // The split of 999 ms and 1 ms pins the request's delay to exactly 1000 ms after
        // ShowSplash.
        idle(999);
        assertNull(requested());
        idle(1);
        Intent i = requested();
        assertEquals(SplashActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("unit-splash-01", i.getStringExtra("adId"));
        SplashActivity s = splash(i);
        ImageView icon = s.findViewById(R.id.bottomIcon);
        assertEquals(R.drawable.kaipinglogo, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // After 100 ms the ad has filled splash_ad_view with one child, yet the activity stays
        // open until the ad's end arrives within the next 5000 ms.
        idle(100);
        assertEquals(1, ((SplashView) s.findViewById(R.id.splash_ad_view)).getChildCount());
        assertFalse(s.isFinishing());
        idle(5000);
        assertTrue(s.isFinishing());
    }

    @Test
    public void metricsBackAndFailedLoad() {
        // No slot unit is involved here: after 100 ms the only metric is a revenue of 0.0.
        AdsManager.getInstance().showSplash("splash", main, "", -1, recorder);
        Intent i = requested();
        SplashActivity s = splash(i);
        idle(100);
        assertEquals(Arrays.asList("onRevenueReported[0.0]"), metrics);
        // A back press alone does not finish the splash; the ad's end does, after it reports a
        // latency of 0.0.
        s.onBackPressed();
        assertFalse(s.isFinishing());
        idle(5000);
        assertEquals("onLatencyReported[0.0]", metrics.get(1));
        assertTrue(s.isFinishing());

        metrics.clear();
        // The same intent builds a fresh SplashActivity, whose load fails with code 3. It reports
        // one onSessionResult(false, "err:3") and finishes within 100 ms.
        HwAds.failNextLoad(3);
        s = splash(i);
        idle(100);
        assertEquals(Arrays.asList("onSessionResult[false, err:3]"), metrics);
        assertTrue(s.isFinishing());
    }

    @Test
    public void timeoutFinishesOnlyWhenFocused() {
        Intent i = new Intent(main, SplashActivity.class).putExtra("adId", "unit-splash-01");
        for (boolean focus : new boolean[] {false, true}) {
            ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, i).setup();
            ((SplashView) c.get().findViewById(R.id.splash_ad_view)).destroyView(); // no ad callback comes
            // Without an ad callback only the timeout can end the activity. It falls between 9900
            // and 10100 ms and finishes the activity only when the window has focus.
            c.windowFocusChanged(focus);
            idle(9900);
            assertFalse(c.get().isFinishing());
            idle(200);
            assertEquals(focus, c.get().isFinishing());
        }
    }

    @Test
    public void splashGates() {
        // With AdSwitch off, AdManager.showSplash starts no activity at all.
        AdSwitch.setEnabled(false);
        AdManager.showSplash();
        assertNull(requested());
        AdSwitch.setEnabled(true);
        splash(new Intent(main, SplashActivity.class)); // now current: no splash from the game
        MainActivity.ShowSplash();
        idle(1000);
        assertNull(requested());

        // The first pre-splash records nothing. The second, right after it, is refused with
        // onSessionResult false and the code's refusal message.
        AdsManager.getInstance().showPreSplash("splash", main, "", 0, recorder);
        AdsManager.getInstance().showPreSplash("splash", main, "", 0, recorder);
        assertEquals(Arrays.asList("onSessionResult[false, 不能再5秒内连续显示]"), metrics);
    }
}
