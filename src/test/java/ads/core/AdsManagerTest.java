/*
 * Drives the AdsManager singleton under Robolectric: init from the bundled config or from a JSON
 * platform list, slot lookup by name, readiness of preloaded ads, banner and native views added to
 * the activity's content, and the failure path for unknown slots. Loads happen in work posted to
 * the main looper, so assertions before idle() see the state before that work and assertions after
 * it see the result.
 */
package ads.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.ads.banner.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;

import testsupport.AppState;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    Application app = RuntimeEnvironment.getApplication();
    Activity act;
    AdsManager m;

    @Before
    public void setUp() {
        AppState.reset();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        m = AdsManager.getInstance();
    }

    /**
     * Runs the tasks that are due on the main looper; the tests expect loads to finish only after
     * this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares whole log messages exactly, not substrings.
     */
    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    ViewGroup content() {
        return act.findViewById(android.R.id.content);
    }

    @Test
    public void initFromAssetOrJsonFindsSlotsByPlatformAndName() {
        // An empty config string makes init use the bundled config, which maps "banner" to
        // unit-banner-01.
        assertTrue(m.init(app, ""));
        assertTrue(m.isInitialized());
        assertEquals("unit-banner-01", m.getSlotUnitId("banner"));
        AppState.reset();
        m = AdsManager.getInstance();
        // Only the huawei entry is used: its banner unit "h" is found, while "video", listed only
        // under the other platform, gives "" rather than null.
        assertTrue(m.init(app, "[{'platformName':'other','slots':[{'slotName':'video','unitId':'o'}]},"
                + "{'platformName':'huawei','appId':'1','appKey':'k','slots':[{'slotName':'banner','unitId':'h'}]}]"));
        assertEquals("h", m.getSlotUnitId("banner"));
        assertEquals("", m.getSlotUnitId("video"));
        AppState.reset();
        m = AdsManager.getInstance();
        // A huawei entry with no appKey and no slots makes init fail and leaves the manager
        // uninitialized.
        assertFalse(m.init(app, "[{'platformName':'huawei','appId':'1','slots':[]}]"));
        assertFalse(m.isInitialized());
    }

    @Test
    public void preloadsAndShowsAnswerReadiness() {
        m.init(app, "");
        // Before any preload, no slot, video, platform or SDK reports ready.
        assertFalse(m.isSlotLoaded("interaction") || m.isVideoReady() || m.isPlatformReady() || m.isSdkReady());
        // Showing a full-screen ad on a slot with nothing loaded leads to a load; after idling,
        // that slot reports loaded.
        m.showFullScreenAd("interaction", act, 0, 0);
        m.preloadVideoAds(act, 0, 0);
        idle();
        assertTrue(m.isSlotLoaded("interaction") && m.isVideoReady() && m.isSlotLoaded("video_sdk"));
        assertTrue(m.isPlatformReady());
        // The preloaded video is shown through an interstitial on the video unit, as the log line
        // confirms.
        m.showVideoAd(act, 0, 0, null, false);
        assertTrue(logged("InterstitialAd", "show unit-video-01"));
        assertTrue(m.requestAd("reward", act, null, "", ""));
        assertTrue(m.isSdkReady()); // the loaded ad shows at once: the readiness check reloaded nothing
        idle();
        // Readiness holds after the posted work has run as well.
        assertTrue(m.isSdkReady());
    }

    @Test
    public void isAdReadyWhileTheSlotsInterstitialIsUp() {
        m.init(app, "");
        // The slot is not ready until the load posted by showInteractionAd runs; it is ready after
        // idling and no longer ready after six more seconds of looper time.
        m.showInteractionAd("interaction", act, 0, 0, null, false);
        assertFalse(m.isAdReady("interaction"));
        idle();
        assertTrue(m.isAdReady("interaction"));
        // Other slots, known or unknown, are not ready.
        assertFalse(m.isAdReady("video") || m.isAdReady("nope"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertFalse(m.isAdReady("interaction"));
    }

    @Test
    public void showBannerPreloadsHiddenAndShowNativeAdShowsIt() {
        m.init(app, "");
        // showBanner adds a BannerView as the last child of the content view, holding one child,
        // but keeps it GONE.
        m.showBanner("banner", act, -1, 100, 6.4f);
        idle();
        BannerView b = (BannerView) content().getChildAt(content().getChildCount() - 1);
        assertEquals(View.GONE, b.getVisibility());
        assertEquals(1, b.getChildCount());
        // showNativeAd on the same slot makes that banner visible instead of adding another view.
        m.showNativeAd("banner", act, -1, 100, 6.4f);
        idle();
        assertEquals(View.VISIBLE, b.getVisibility());
    }

    @Test
    public void unknownSlotDoesNothingAndRequestAdReportsIt() {
        m.init(app, "");
        // Keeps the child count so the test can show that nothing was added for the unknown slot.
        int views = content().getChildCount();
        m.showBanner("nope", act, -1, 100, 6.4f);
        m.showNativeAd("nope", act, -1, 100, 6.4f);
        m.showFullScreenAd("nope", act, 0, 0);
        assertNull(m.createBannerView("nope", act, null, 100, -1, 6.4f, null));
        idle();
        assertEquals(views, content().getChildCount());
        String[] failed = {null};
        // The dynamic proxy keeps only the message passed to onAdFailed and does nothing for other
        // calls.
        AdInteractionListener l = (AdInteractionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdInteractionListener.class}, (p, meth, a) -> {
                    if (meth.getName().equals("onAdFailed")) failed[0] = (String) a[0];
                    return null;
                });
        // requestAd returns false for the unknown slot and reports the failure through the
        // listener.
        assertFalse(m.requestAd("nope", act, l, "", ""));
        assertNotNull(failed[0]);
    }
}
