/*
 * Robolectric tests of AdManager showing rewarded and interstitial ads from a set-up MainActivity.
 * They check the progress dialog, the rewards reported to Unity, SDK log lines and the
 * AutoTaskManager schedule. Each test starts from AppState.reset and moves the main looper's
 * virtual clock forward so that loads, shows and closes happen.
 */
package ad.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ads.autotask.AutoTaskManager;
import ads.core.AdInteractionListener;
import ads.core.AdsManager;
import com.google.unity.ads.UnityRewardedAdCallback;
import com.huawei.hms.ads.HwAds;
import com.ss.fire.utils.Utils;
import com.talretix.unitybridge.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private MainActivity main;
    private final List<String> unity = new ArrayList<>();

    @Before
    public void setUp() {
        testsupport.AppState.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000); // MainActivity.init installs the AdManager callback
        // Records each reward as earned[type]count and each close, so a test can compare the whole
        // sequence in order.
        main.setUnityCallBack(new UnityRewardedAdCallback() {
            public void onUserEarnedReward(String type, int n) {
                unity.add("earned[" + type + "]" + n);
            }

            public void onRewardedAdClosed() {
                unity.add("closed");
            }
        });
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the tasks due now, at most 50, so an ad that keeps showing itself fails the test instead of hanging it. */
    private static void runDue() {
        ShadowLooper l = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 50 && !l.isIdle(); i++) {
            l.runOneTask();
        }
    }

    private static long count(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
    }

    /**
     * Null while the dialog is hidden, so assertNull means the wait is over.
     */
    private static CharSequence dialog() {
        return AdManager.progressDialog.isShowing() ? shadowOf(AdManager.progressDialog).getMessage() : null;
    }

    @Test
    public void rewardVideoGrantsOnceThenCloses() {
        AdManager.showRewardVideo("reward");
        // The dialog shows at once. After 100 ms the ad is shown and the dialog is gone, but
        // nothing reaches Unity until the video has run.
        assertEquals("播放视频..", dialog());
        idle(100);
        assertEquals(1, count("RewardAd", "show unit-reward-01"));
        assertTrue(AdManager.videoPlaying);
        assertNull(dialog());
        assertTrue(unity.isEmpty());
        idle(10000);
        // The reward arrives with an empty type and count 1 before the close, and the playing flag
        // is cleared.
        assertEquals(Arrays.asList("earned[]1", "closed"), unity);
        assertFalse(AdManager.videoPlaying);
    }

    @Test
    public void rewardThatFailsToLoadEndsTheWaitAndNothingShowsLater() {
        Utils.DEBUG_ENABLE = true;
        // With three failed loads the request reports false for its tag and the platform is not
        // ready. Another 100 ms of polling makes it ready, but the failed request never shows
        // later.
        HwAds.failNextLoad(3);
        AdManager.showRewardVideo("reward");
        idle(100);
        assertNull(dialog());
        assertEquals(1, count("wj_smo", "AdResultCallUnity(false,reward)"));
        assertFalse(AdsManager.getInstance().isPlatformReady()); // polling loads again
        idle(100);
        assertTrue(AdsManager.getInstance().isPlatformReady());
        assertEquals(0, count("RewardAd", "show unit-reward-01"));
    }

    @Test
    public void otherTagGrantsNothingAndRepeatsWhilePlayingAreDropped() {
        Utils.DEBUG_ENABLE = true;
        AdManager.showRewardVideo("coin");
        // A tag other than reward is reported as a success, yet it grants nothing through the
        // Unity callback.
        idle(10000);
        assertEquals(1, count("wj_smo", "AdResultCallUnity(true,coin)"));
        assertTrue(unity.isEmpty());

        AdManager.showRewardVideo("reward");
        idle(100);
        assertTrue(AdManager.videoPlaying);
        // While a video plays, these two requests are dropped without a dialog. The next one shows
        // the playing message again, and videoPlayCount stays 0.
        AdManager.showRewardVideo("reward");
        AdManager.showRewardVideo("reward");
        assertNull(dialog());
        AdManager.showRewardVideo("reward");
        assertEquals("播放视频..", dialog());
        assertEquals(0, AdManager.videoPlayCount);
    }

    @Test
    public void missingRewardSlotFails() {
        // The config now has only a splash slot, so requestAd for reward returns false with a
        // single onAdFailed call, which the proxy records.
        AdsManager.getInstance().init(main.getApplication(), "[{\"platformName\":\"huawei\",\"appId\":\"1\","
                + "\"appKey\":\"k\",\"slots\":[{\"slotName\":\"splash\",\"unitId\":\"u\"}]}]");
        List<String> calls = new ArrayList<>();
        AdInteractionListener l = (AdInteractionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AdInteractionListener.class}, (p, m, args) -> calls.add(m.getName() + Arrays.toString(args)));
        assertFalse(AdsManager.getInstance().requestAd("reward", main, l, "", ""));
        assertEquals(Arrays.asList("onAdFailed[找不到广告位]"), calls);
        AdManager.showRewardVideo("reward");
        assertEquals("暂时没有广告..", dialog());
    }

    @Test
    public void slimePlayShowsInterstitialOncePer30s() {
        // An apad task every 30 s with a first delay far beyond the test, so only Slime_Play
        // brings up the interstitial.
        AutoTaskManager.TaskInfo apad = new AutoTaskManager.TaskInfo();
        apad.adType = "apad";
        apad.intervalMs = 30000;
        apad.remainingCount = -1;
        AutoTaskManager.scheduleTask(apad, 1000000);
        long t0 = AdManager.currentTimeSeconds();
        main.onJniCall("Slime_Play");
        runDue();
        assertEquals(1, count("InterstitialAd", "show unit-interstitial-01"));
        assertTrue(AdManager.interactionShowing);
        assertTrue(AdManager.interactionLastTime >= t0);
        // Showing it restarts the apad countdown at the current clock plus the 30 s interval.
        assertEquals(AutoTaskManager.curTime + 30000, apad.nextTime);
        idle(5000);
        assertFalse(AdManager.interactionShowing);

        // A second Slime_Play within those 30 s shows nothing, while Slime_Win is logged under
        // xnative.
        main.onJniCall("Slime_Play");
        main.onJniCall("Slime_Win");
        idle(6000);
        assertEquals(1, count("InterstitialAd", "show unit-interstitial-01"));
        assertEquals(1, count("xnative", "Slime_Win"));
    }
}
