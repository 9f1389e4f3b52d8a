/*
 * Robolectric tests of NativeAdLoader2's request fields, error codes and result delivery. Each
 * loader reports to three listeners, and all of them write to one log: the public listener, the
 * inner listener with its flush flag, and the invalid-id listener. The request JSON is read back
 * from the HiAdRemote log line, and an answer is set up before each load. Results can arrive from
 * another thread, so await polls the log while draining the main looper.
 */
package adloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adapi.AdLoadListener;
import adlistener.AdsLoadedListener;
import adlistener.InnerAdListener;
import android.content.Context;
import android.os.Looper;
import com.huawei.hms.ads.App;
import com.huawei.hms.ads.RequestOptions;
import com.huawei.hms.ads.jb;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.openalliance.ad.inter.data.OooO00o_2;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import testsupport.AppState;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoader2Test {
    /**
     * CopyOnWriteArrayList because a listener may append from a worker thread while the test
     * thread reads.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    private Map<String, List<AdLoadListener>> ads;
    private Thread thread;
    private Context ctx;

    @Before
    public void setUp() {
        AppState.reset();
        ctx = RuntimeEnvironment.getApplication();
    }

    private NativeAdLoader2 loader(String... ids) {
        return loader(ctx, ids);
    }

    private NativeAdLoader2 loader(Context c, String... ids) {
        NativeAdLoader2 l = new NativeAdLoader2(c, ids, false);
        l.setListener(new AdsLoadedListener() {
            public void onAdsLoaded(Map<String, List<AdLoadListener>> a) {
                ads = a;
                // Kept to check which thread delivered the ads.
                thread = Thread.currentThread();
                log.add("ads");
            }

            public void onAdFailed(int code) {
                log.add("fail " + code);
            }
        });
        l.setInnerListener(new InnerAdListener() {
            public void onAdsLoaded(Map<String, List<AdLoadListener>> a, boolean flush) {
                log.add("inner ads " + flush);
            }

            public void onAdFailed(int code, boolean flush) {
                log.add("inner fail " + code + " " + flush);
            }
        });
        l.setInvalidIdListener(ids1 -> log.add("invalid " + ids1));
        return l;
    }

    /**
     * Sleeps 10 ms and drains the main looper up to 500 times, about five seconds, then fails if
     * the condition is still false. SplashAdPreloaderTest uses it too.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void loadAdsReportsAdsBySlotOnMainThread() throws Exception {
        NativeAdLoader2 l = loader("s1", "s2");
        l.setAdType(3);
        l.setAdWidth(300);
        l.setAdHeight(250);
        l.setAdConfiguration(new NativeAdConfiguration.Builder().setRequestMultiImages(true).build());
        l.loadAds(2, "slot", false);
        await(() -> log.size() == 2);
        String call = ShadowLog.getLogsForTag("HiAdRemote").get(0).msg;
        // Takes the JSON between the first brace and " param=" from the log line, so every request
        // field can be checked.
        JSONObject req = new JSONObject(call.substring(call.indexOf('{'), call.indexOf(" param=")));
        assertEquals("[\"s1\",\"s2\"] 2 slot 3 300 250 true true", req.get("adIds") + " " + req.get("pageSize")
                + " " + req.get("slotId") + " " + req.get("adType") + " " + req.get("adWidth") + " "
                + req.get("adHeight") + " " + req.get("downloadImages") + " " + req.get("requestMultiImages"));
        // The public listener fires before the inner one, which gets flush true on a plain
        // success, and both run on the main thread.
        assertEquals(Arrays.asList("ads", "inner ads true"), log);
        assertSame(Looper.getMainLooper().getThread(), thread);
        assertEquals(new HashSet<>(Arrays.asList("s1", "s2")), ads.keySet());
        OooO00o_2 ad = (OooO00o_2) ads.get("s1").get(0);
        assertEquals("s1", ad.contentData.slotId);
        assertEquals(2, ad.contentData.creativeType);
        assertNotNull(l.adSlotId);
        // After a success the loader returns to IDLE, so it can load again.
        await(() -> l.loadState == NativeAdLoader2.LoadState.IDLE);
    }

    @Test
    public void checksBeforeRequestReportTheirCodes() throws Exception {
        // A null context gives 1001, no ids give 702, and App request options without the ad
        // service installed give 706. Each failure has flush true and leaves the loader IDLE.
        loader((Context) null, "s").loadAds(1, null, false);
        NativeAdLoader2 empty = loader();
        empty.loadAds(1, null, false);
        assertEquals(NativeAdLoader2.LoadState.IDLE, empty.loadState);
        NativeAdLoader2 app = loader("s");
        app.setRequestOptions(new RequestOptions(new App("a")));
        app.loadAds(1, null, false);
        assertEquals(NativeAdLoader2.LoadState.IDLE, app.loadState);
        await(() -> log.size() == 6);
        assertEquals(Arrays.asList("fail 1001", "inner fail 1001 true", "fail 702", "inner fail 702 true",
                "fail 706", "inner fail 706 true"), log);
    }

    @Test
    public void appInfoIsSentWhenTheAdServiceIsPresent() throws Exception {
        android.content.pm.PackageInfo pi = new android.content.pm.PackageInfo();
        pi.packageName = "com.huawei.hwid";
        // With this package installed, the same App options succeed where
        // checksBeforeRequestReportTheirCodes got 706.
        shadowOf(ctx.getPackageManager()).installPackage(pi);
        NativeAdLoader2 l = loader("s");
        l.setRequestOptions(new RequestOptions(new App("a")));
        l.loadAds(1, null, false);
        await(() -> log.size() == 2);
        assertEquals("ads", log.get(0));
    }

    @Test
    public void answerCodes() throws Exception {
        NativeAdLoader2 l = loader("s");
        // A 200 answer with an empty object is reported as failure 204.
        jb.answerNext(200, "{}");
        l.loadAds(1, null, false);
        await(() -> log.size() == 2);
        assertEquals(Arrays.asList("fail 204", "inner fail 204 true"), log);
        NativeAdLoader2 l204 = l;
        await(() -> l204.loadState == NativeAdLoader2.LoadState.IDLE);

        log.clear();
        // A 602 answer with a list reports just those ids as invalid. The next load on the same
        // loader then fails with 701.
        jb.answerNext(602, "[\"c1\",\"c2\"]");
        l.loadAds(1, null, false);
        await(() -> log.size() == 1);
        assertEquals("invalid [c1, c2]", log.get(0));
        l.loadAds(1, null, false);
        await(() -> log.size() == 3);
        assertEquals("fail 701", log.get(1));

        l = loader("s");
        log.clear();
        // A 500 answer fails with flush false and leaves the loader LOADING, unlike the 204 case.
        jb.answerNext(500, "false");
        l.loadAds(1, null, false);
        await(() -> log.size() == 2);
        assertEquals(Arrays.asList("fail 500", "inner fail 500 false"), log);
        assertEquals(NativeAdLoader2.LoadState.LOADING, l.loadState);

        l = loader("s");
        log.clear();
        // Code -10 reaches no listener at all, yet the loader still returns to IDLE.
        jb.answerNext(-10, "true");
        l.loadAds(1, null, false);
        NativeAdLoader2 f = l;
        await(() -> f.loadState == NativeAdLoader2.LoadState.IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log.isEmpty());
    }

    @Test
    public void videoThatCannotPlayBecomesType99AndSlotIsFilled() throws Exception {
        NativeAdLoader2 l = loader("s");
        // Of two type 6 creatives, the one whose videoInfo has no download url becomes 99 and the
        // other stays 6. adSlotId takes the first item's slotId, flush is false and the loader
        // stays LOADING.
        jb.answerNext(200, "{\"k\":[{\"slotId\":\"x\",\"creativeType\":6,\"videoInfo\":{}},"
                + "{\"slotId\":\"y\",\"creativeType\":6,\"videoInfo\":{\"videoDownloadUrl\":\"u\"}}]}");
        l.loadAds(1, null, false);
        await(() -> log.size() == 2);
        assertEquals(99, ((OooO00o_2) ads.get("k").get(0)).contentData.creativeType);
        assertEquals(6, ((OooO00o_2) ads.get("k").get(1)).contentData.creativeType);
        assertEquals("x", l.adSlotId);
        assertEquals("inner ads false", log.get(1));
        assertEquals(NativeAdLoader2.LoadState.LOADING, l.loadState);
    }

    @Test
    public void runOnWorkerReportsOnTheWorkerThread() throws Exception {
        NativeAdLoader2 l = loader("s");
        // With runOnWorker the results do not go through the main looper, so the wait only sleeps.
        l.setRunOnWorker(true);
        l.loadAds(1, null, false);
        for (int i = 0; i < 500 && log.size() < 2; i++) Thread.sleep(10);
        assertEquals(Arrays.asList("ads", "inner ads true"), log);
        assertNotSame(Looper.getMainLooper().getThread(), thread);
    }
}
