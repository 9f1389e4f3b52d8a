/*
 * Tests native ads end to end: AdsManager.loadAdView and showDrawAd feed NativeAdManager, which
 * serves callers in order from one load at a time, keeps a cache refilled to a target size and
 * builds a view per creative type through NativeAdViewFactory. The test class is itself the
 * callback; onViewReady records each view and message and can arm a failure for the next load.
 * HwAds.failNextLoad and NativeAdLoader.creativeType steer the next loads, and loads are counted
 * from the NativeAdLoader log tag.
 */
package com.ss.lib_ads.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import adlayout.AdPlacement;
import ads.core.AdCallback;
import ads.core.AdEventCallback;
import ads.core.AdsManager;
import ads.core.VendorChannel;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.ss.lib_ads.base.AdProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import testsupport.AppState;

/** Native ads: AdsManager.loadAdView / showDrawAd into NativeAdManager's queue and cache, views by type, NativeAdSlot. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest implements AdEventCallback, AdCallback {
    private static final String UNIT = "unit-native-01";
    private Activity act;
    private AdsManager ads;
    private final List<String> ev = new ArrayList<>();
    private final List<View> views = new ArrayList<>();
    private int failAfterView; // the load after the next view fails with this code

    @Before
    public void setUp() {
        AppState.reset();
        ads = AdsManager.getInstance();
        assertTrue(ads.init(RuntimeEnvironment.getApplication(), ""));
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Runs main-looper work due within the next 50 ms, which covers the loads these tests
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static int loads() {
        // Each load writes one line under this tag, so the line count is the number of loads so
        // far.
        return ShadowLog.getLogsForTag("NativeAdLoader").size();
    }

    // Texts, and ImageViews that show a drawable, in the tree.
    private static String shown(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + ";";
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() != null ? "img;" : "";
        String s = "";
        // The loop's instanceof check means a leaf that is neither text nor image adds "".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += shown(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    // Classes and heights of the tree: tells the factory's layouts apart.
    private static String shape(View v) {
        // Including the layout height tells apart layouts that use the same classes but differ in
        // height.
        String s = v.getClass().getSimpleName() + (v.getLayoutParams() == null ? "" : v.getLayoutParams().height);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += "(" + shape(((ViewGroup) v).getChildAt(i)) + ")";
        }
        return s;
    }

    @Test
    public void loadAdViewFailsThenServesFromTheRefilledCache() {
        // Type 8, with the next load failing with code 7: the first caller gets a null view and
        // the failure code.
        NativeAdLoader.creativeType = 8;
        HwAds.failNextLoad(7);
        ads.loadAdView("native", act, this);
        idle();
        assertEquals(Arrays.asList("view:onAdFailed:7"), ev);
        assertNull(views.get(0));
        assertEquals(1, loads()); // a failure loads no more
        ads.loadAdView("native", act, this);
        idle();
        // The second call succeeds, and the three-image layout shows the title text, three images
        // and a close mark.
        assertEquals("Ad " + UNIT + ";img;img;img;×;", shown(views.get(1)));
        assertEquals(5, loads()); // this one, then the cache filled to 3
        ads.loadAdView("native", act, this); // served at once from the cache
        // The third call is answered from the cache before any idling.
        assertEquals(Arrays.asList("view:onAdFailed:7", "view:", "view:"), ev);
        idle();
        assertEquals(6, loads()); // one load puts the cache back to 3
    }

    @Test
    public void viewByCreativeType() {
        // Types pair with the factory methods two at a time, through i / 2: 2 and 102 large image,
        // 3 and 6 medium, 103 and 106 download, 7 and 107 small image, 8 and 108 three images.
        int[] types = {2, 102, 3, 6, 103, 106, 7, 107, 8, 108};
        List<BiFunction<NativeAd, Context, View>> make = Arrays.asList(NativeAdViewFactory::createLargeImageView,
                NativeAdViewFactory::createMediumView, NativeAdViewFactory::createDownloadView,
                NativeAdViewFactory::createSmallImageView, NativeAdViewFactory::createThreeImagesView);
        for (int i = 0; i < types.length; i++) {
            NativeAdLoader.creativeType = types[i];
            // A fresh manager each time, so the type set just before applies to its first load and
            // nothing cached earlier is served.
            new NativeAdManager().getNativeAdView(act, "native", UNIT, this);
            idle();
            // The expected view is built straight from the factory with an ad of the same type and
            // compared by shape.
            View expected = make.get(i / 2).apply(new NativeAd("t", types[i], new ArrayList<>()), act);
            assertEquals("type " + types[i], shape(expected), shape(views.get(i)));
        }
        // An unknown type 99 gives a null view and a message naming the type.
        NativeAdLoader.creativeType = 99;
        new NativeAdManager().getNativeAdView(act, "native", UNIT, this);
        idle();
        assertNull(views.get(types.length));
        assertEquals("view:no view for creative type 99", ev.get(types.length));
    }

    @Test
    public void aFailedRefillLoadsNoMore() {
        // Arms code 4 for the load that starts after the first view is delivered, so the refill
        // fails and no further refills follow.
        failAfterView = 4;
        ads.loadAdView("native", act, this);
        idle();
        assertEquals(Arrays.asList("view:"), ev);
        assertEquals(2, loads()); // the caller's, then the refill that failed
    }

    @Test
    public void oneLoadAtATimeAndCallersServedInOrder() {
        NativeAdManager m = new NativeAdManager();
        // Two back-to-back requests start only one load; the second caller waits.
        m.getNativeAdView(act, "native", UNIT, this);
        m.getNativeAdView(act, "native", UNIT, this);
        assertEquals(1, loads());
        // Set before idling, so the load started after the first one completes gets type 7.
        NativeAdLoader.creativeType = 7;
        idle();
        assertEquals(Arrays.asList("view:", "view:"), ev);
        // the first caller got the first load (type 2), the second the next (type 7)
        assertNotEquals(shape(views.get(0)), shape(views.get(1)));
        assertEquals(5, loads()); // two for the callers, then the cache filled to 3
    }

    @Test
    public void cacheServesOldestAndDislikeDetachesIt() {
        NativeAdManager m = new NativeAdManager();
        // Size 2 fills the cache with two ads; getCachedAds gives the live list, so later changes
        // in size show through the same reference.
        m.loadAd(act, UNIT, 2);
        idle();
        List<?> cache = NativeAdManager.getCachedAds(m);
        assertEquals(2, cache.size());
        NativeAd oldest = ((NativeAdManager.CachedNativeAd) cache.get(0)).nativeAd;
        // A request takes the oldest entry at once, leaving one.
        m.getNativeAdView(act, "native", UNIT, this);
        assertEquals(1, cache.size());
        FrameLayout parent = new FrameLayout(act);
        parent.addView(views.get(0));
        // Disliking the served ad removes its view from the parent; after idling, the refill
        // brings the cache back to 2, for 3 loads in all.
        oldest.dislikeAd();
        assertEquals(0, parent.getChildCount());
        idle();
        assertEquals(2, cache.size()); // refilled to the size given
        assertEquals(3, loads());
        new NativeAdManager().loadAd(act, UNIT, 0); // below 1 keeps the default size 3
        idle();
        // 3 earlier loads plus 3 for the default size make 6.
        assertEquals(6, loads());
    }

    @Test
    public void showDrawAdPrefetchesUpToTheSizeGiven() {
        // Size 4 prefetches four ads; loadAdView afterwards reaches the same manager and gets a
        // view without idling.
        ads.showDrawAd("native", RuntimeEnvironment.getApplication(), 4);
        idle();
        assertEquals(4, loads());
        ads.loadAdView("native", act, this); // the same manager: served at once
        assertEquals(1, views.size());
    }

    @Test
    public void sizedViewFillsTheContainerAndCloseRemovesIt() {
        FrameLayout container = new FrameLayout(act);
        // The holder is attached to the container at once with width 300 and filled when the load
        // completes, which reports "loaded" and makes the Huawei adapter count one native ad for
        // the unit.
        View holder = ads.createSizedView("native", act, AdPlacement.Percent, container, 300, 50, false, this);
        assertSame(container, holder.getParent());
        assertEquals(300, holder.getLayoutParams().width);
        idle();
        assertEquals(Arrays.asList("loaded"), ev);
        assertEquals(1, ((ViewGroup) holder).getChildCount());
        AdProvider p = AdProvider.getAdapter(VendorChannel.Huawei);
        assertEquals(1, p.getNativeCount(UNIT));
        // setPayload with the slot name closes the ad: dismissed is reported, the holder is
        // detached and the adapter's count drops to 0.
        ads.setPayload("native");
        assertEquals(Arrays.asList("loaded", "dismissed"), ev);
        assertNull(holder.getParent());
        assertEquals(0, p.getNativeCount(UNIT));
        ads.createSizedView("native", act, AdPlacement.Percent, container, 300, 50, false, this);
        // After a second sized view, setCustomData also leaves the count at 0.
        ads.setCustomData("native");
        assertEquals(0, p.getNativeCount(UNIT));
    }

    @Test
    public void refreshOnReshowLoadsANewAdEachTimeShownAgain() {
        FrameLayout container = new FrameLayout(act);
        // The last flag true asks for a new ad each time the container is shown again; the second
        // attach reports dismissed and then loaded without idling.
        ads.createSizedView("native", act, AdPlacement.Percent, container, 0, 0, true, this);
        idle();
        ViewGroup content = act.findViewById(android.R.id.content);
        content.addView(container); // first shown
        content.removeView(container);
        assertEquals(Arrays.asList("loaded"), ev);
        content.addView(container); // shown again: a new ad replaces the old
        assertEquals(Arrays.asList("loaded", "dismissed", "loaded"), ev);
    }

    @Test
    public void percentFeedAndFeedAdGoOverTheContentAtPercent() {
        ViewGroup content = act.findViewById(android.R.id.content);
        // The first of the three loads fails with code 3, so the percent view reports an error
        // while the feed view loads.
        HwAds.failNextLoad(3);
        View a = ads.createPercentView("native", act, null, 0, 50, false, this);
        View b = ads.createFeedView("native", act, null, 0, 25, false, this);
        ads.showFeedAd("native", act, 10, 120);
        assertSame(content, a.getParent());
        assertSame(content, b.getParent());
        // The last child added is showFeedAd's view, with the height 120 it was given.
        View c = content.getChildAt(content.getChildCount() - 1);
        assertEquals(120, c.getLayoutParams().height);
        float h = act.getResources().getDisplayMetrics().heightPixels;
        // Y positions are the given percent of screen height, 50 for half, 25 for a quarter and 10
        // for a tenth, within 1 px.
        assertEquals(h / 2, a.getY(), 1);
        assertEquals(h / 4, b.getY(), 1);
        assertEquals(h / 10, c.getY(), 1);
        idle();
        assertEquals(Arrays.asList("error:onAdFailed:3", "loaded"), ev);
        assertEquals(1, ((ViewGroup) c).getChildCount());
        // The adapter counts three native ads for the unit.
        assertEquals(3, AdProvider.getAdapter(VendorChannel.Huawei).getNativeCount(UNIT));
    }

    /**
     * Records the view, null on failure, with its message; an armed failAfterView goes to the next
     * load once and is then cleared.
     */
    public void onViewReady(View view, String msg) {
        views.add(view);
        ev.add("view:" + msg);
        if (failAfterView != 0) {
            HwAds.failNextLoad(failAfterView);
            failAfterView = 0;
        }
    }

    public void onAdLoaded() {
        ev.add("loaded");
    }

    public void onError(String message) {
        ev.add("error:" + message);
    }

    public void onAdDismissed() {
        ev.add("dismissed");
    }

    /**
     * These callbacks record nothing.
     */
    public void onLoadSuccess(String msg) {}
    public void onLoadFailed(String msg) {}
    public void onMessage(String what, String msg) {}
    public void onShow(String msg) {}
    public void onClose(String msg) {}
    public void onAdPrepared() {}
    public void onAdMessage(String message) {}
    public void onAdRewarded() {}
    public void onAdProgress() {}
    public void onAdPriceReported(double price) {}
}
