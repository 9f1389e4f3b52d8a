/*
 * Robolectric tests of AutoTaskManager, which shows the banner (asb) and the apad and aains ads on
 * a clock. curTime advances only while MainActivity is resumed and the ad switch is on, and each
 * task is run by comparing its nextTime with that clock. The helpers start the activity, find the
 * banner in its content view, count log lines by prefix, and schedule tasks with an interval, a
 * remaining count and a first delay.
 */
package ads.autotask;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adcontrol.AdSwitch;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.banner.BannerView;
import com.ss.fire.utils.ControlHelper;
import com.talretix.unitybridge.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import testsupport.AppState;

@RunWith(RobolectricTestRunner.class)
public class AutoTaskManagerTest {
    int heard;

    @Before
    public void setUp() {
        AppState.reset();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static long logs(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(msg)).count();
    }

    static BannerView banner(MainActivity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof BannerView) return (BannerView) content.getChildAt(i);
        return null;
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static AutoTaskManager.TaskInfo task(String type, long interval, int count, long delay) {
        AutoTaskManager.TaskInfo t = new AutoTaskManager.TaskInfo();
        t.adType = type;
        t.intervalMs = interval;
        t.remainingCount = count;
        AutoTaskManager.scheduleTask(t, delay);
        return t;
    }

    @Test
    public void asbShowsBannerFiveSecondsAfterStart() {
        AutoTaskManager.setUnityAdListener(() -> heard++);
        MainActivity a = start();
        idle(4800);
        assertNull(banner(a));
        idle(500);
        BannerView b = banner(a);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) b.getLayoutParams();
        assertEquals(Gravity.BOTTOM, lp.gravity);
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, lp.width);
        assertEquals(1, b.getChildCount());
        assertTrue(AutoTaskManager.bannerLoaded);
        assertEquals(1, heard);
    }

    @Test
    public void asbRetriesEveryMinuteButHoldsThreeMinutesAfterCloseOrFailure() {
        MainActivity a = start();
        String load = "loadAd unit-banner-01";
        idle(5500);
        AutoTaskManager.TaskInfo asb = AutoTaskManager.taskMap.get("asb");
        // The first banner ran at 5 s, so asb is next due 60 s later. The test then cuts every asb
        // interval to 1 s.
        assertEquals(65000, asb.nextTime);
        asb.nextTime = asb.intervalMs = asb.maxIntervalMs = 1000;
        idle(2000);
        // A banner event with value 0 holds further loads for three minutes after
        // bannerLastCloseTime. So 170 s back still blocks, and 180 s back lets the second load
        // through.
        AutoTaskManager.bannerListener.logEventWithValue("banner", "unit-banner-01", 0);
        idle(2000);
        AutoTaskManager.bannerLastCloseTime = new Date().getTime() - 170000;
        idle(2000);
        assertEquals(1, logs("BannerView", load));
        AutoTaskManager.bannerLastCloseTime = new Date().getTime() - 180000;
        // That load fails and hides the banner, and loads are held again until the close time is
        // moved back three minutes, when the third load shows it.
        HwAds.failNextLoad(3);
        idle(1000);
        assertEquals(2, logs("BannerView", load));
        assertEquals(View.GONE, banner(a).getVisibility());
        idle(2000);
        assertEquals(2, logs("BannerView", load));
        AutoTaskManager.bannerLastCloseTime = new Date().getTime() - 180000;
        idle(1000);
        assertEquals(3, logs("BannerView", load));
        assertEquals(View.VISIBLE, banner(a).getVisibility());
    }

    @Test
    public void clockStopsWhileMainActivityPausedOrSwitchOff() {
        // A recreated activity starts the clock again; one chain still ticks.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        idle(2500);
        c.pause();
        idle(10000);
        AdSwitch.setEnabled(false);
        c.resume();
        idle(10000);
        // Of 22.5 s idled, only the first 2.5 s count, because paused or switched-off time is
        // skipped; the clock reads 2000 at that point.
        assertEquals(2000, AutoTaskManager.curTime);
        assertNull(banner(c.get()));
        AdSwitch.setEnabled(true);
        // With ads switched on, the clock runs again and reaches 5 s, when the banner first shows.
        idle(3000);
        assertNotNull(banner(c.get()));
    }

    @Test
    public void apadShowsByProbUnlessAnAdIsUp() {
        start();
        idle(6500);
        ControlHelper h = ControlHelper.getInstance();
        // With this item the first apad run shows a rewarded ad. After prob is set to 100, nothing
        // shows while that ad is still up, and an interstitial follows only after it closes.
        h.customItem = h.new TNAutoAdItem(3, 0, Arrays.asList(4, 1));
        task("apad", 1000, -1, 0);
        idle(1000);
        assertEquals(1, logs("RewardAd", "show unit-reward-01"));
        h.customItem.prob = 100;
        idle(3000);
        assertEquals(1, logs("RewardAd", "show unit-reward-01"));
        assertEquals(0, logs("InterstitialAd", "show unit-interstitial-01"));
        idle(3000);
        assertEquals(1, logs("InterstitialAd", "show unit-interstitial-01"));
    }

    @Test
    public void taskTimingCountdownAndReset() {
        start();
        AutoTaskManager.TaskInfo apad = task("apad", 10000, -1, 99000);
        AutoTaskManager.TaskInfo t = task("aains", 10000, 3, 0);
        t.stepMs = 5000;
        t.maxIntervalMs = 20000;
        AutoTaskManager.TaskInfo none = task("none", 1000, 0, 0);
        idle(1500);
        assertEquals(0, none.remainingCount);
        assertFalse(AutoTaskManager.taskMap.containsKey("none"));
        // Each run adds the 5 s step to the interval, up to the 20 s cap: 15 s with two runs left,
        // then 20 s, and after the third run aains leaves taskMap. A task scheduled with count 0
        // is already gone.
        assertEquals(15000, t.nextTime - AutoTaskManager.curTime);
        assertEquals(2, t.remainingCount);
        idle(15000);
        assertEquals(20000, t.nextTime - AutoTaskManager.curTime);
        assertTrue(AutoTaskManager.taskMap.containsKey("aains"));
        idle(20000);
        assertFalse(AutoTaskManager.taskMap.containsKey("aains"));
        // resetTaskCd sets nextTime one interval from now, whatever first delay the task had.
        AutoTaskManager.resetTaskCd("apad");
        assertEquals(AutoTaskManager.curTime + 10000, apad.nextTime);
    }
}
