/*
 * Robolectric tests of the splash preloader singleton, its splash-type setting and
 * AccessTokenManager. A sent call is read back from lastMethod and lastParam once
 * NativeAdLoader2Test.await sees the expected method. Installing com.huawei.hwid makes the linked
 * splash start and adds adInfo to the preload request.
 */
package adloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import com.huawei.hms.ads.s;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.c;
import com.huawei.openalliance.ad.ipc.g;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.AppState;

@RunWith(RobolectricTestRunner.class)
public class SplashAdPreloaderTest {
    private Application app;

    @Before
    public void setUp() {
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Waits until lastMethod equals the given name, so lastParam belongs to that call.
     */
    private g sent(String method) throws Exception {
        NativeAdLoader2Test.await(() -> method.equals(g.OooOoOO(app).lastMethod));
        return g.OooOoOO(app);
    }

    @Test
    public void preloadSendsTheStoredRequestWithStatusAndVersion() throws Exception {
        SplashAdPreloader p = (SplashAdPreloader) SplashAdPreloader.getInstance(app);
        // A wrapped context still yields the same instance.
        assertSame(p, SplashAdPreloader.getInstance(new android.content.ContextWrapper(app)));
        p.preload();
        AdSlotParam.OooO0O0_2 b = new AdSlotParam.OooO0O0_2();
        b.OooOOOo(Collections.singletonList("splash"));
        p.setAdSlotParam(b.Oooo00O());
        // The stored status goes out as preloadStatus, along with preload true and the app
        // version. Without the ad service there is no adInfo.
        p.preloadStatus = 3;
        p.preload();
        JSONObject req = new JSONObject(sent("reqPreSplashAd").lastParam);
        assertEquals("splash", req.getJSONArray("adIds").getString(0));
        assertTrue(req.getBoolean("preload"));
        assertEquals(3, req.getInt("preloadStatus"));
        assertEquals("1.0", req.getString("appVersion"));
        assertFalse(req.has("adInfo"));
    }

    @Test
    public void splashTypeAcceptsOnlyOneAndTwo() {
        SplashAdApi p = SplashAdPreloader.getInstance(app);
        android.content.SharedPreferences prefs = app.getSharedPreferences("hiad_sdk_config", 0);
        // Values other than 1 and 2 leave the stored splash_type as it was.
        p.setSplashType(2);
        p.setSplashType(3);
        assertEquals(2, prefs.getInt("splash_type", 0));
        p.setSplashType(1);
        p.setSplashType(0);
        assertEquals(1, prefs.getInt("splash_type", 0));
    }

    @Test
    public void withAdServiceStartsLinkedSplashAndSendsAdInfo() throws Exception {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.huawei.hwid";
        shadowOf(app.getPackageManager()).installPackage(pi);
        // Cleared so that only a start caused by the broadcast counts.
        c.lastLinkedStart = 0;
        // A sticky broadcast already present starts the linked splash inside getInstance, with no
        // wait. A later broadcast sent with the download permission starts it again.
        app.sendStickyBroadcast(new Intent("com.huawei.hms.EXSPLASH_START_LINKED"));
        SplashAdPreloader p = (SplashAdPreloader) SplashAdPreloader.getInstance(app);
        assertTrue(c.lastLinkedStart > 0);
        assertTrue(new JSONObject(sent("initExSplash").lastParam).has("appVersion"));
        c.lastLinkedStart = 0;
        app.sendBroadcast(new Intent("com.huawei.hms.EXSPLASH_START_LINKED"), "com.huawei.permission.app.DOWNLOAD");
        NativeAdLoader2Test.await(() -> c.lastLinkedStart > 0);
        p.setAdSlotParam(new AdSlotParam());
        p.preload();
        assertTrue(new JSONObject(sent("reqPreSplashAd").lastParam).has("adInfo"));
    }

    @Test
    public void accessTokenIsReadBackOrFetchedFromTheProvider() {
        AccessTokenManager m = AccessTokenManager.getInstance();
        assertSame(m, AccessTokenManager.getInstance());
        m.setAccessToken("t1");
        assertEquals("t1", m.getAccessToken());
        // With no provider, fetch returns null rather than the stored token. A provider's value is
        // returned without replacing the stored one.
        assertNull(m.fetchAccessToken());
        s provider = () -> "t2";
        m.setAccessTokenProvider(provider);
        assertEquals("t2", m.fetchAccessToken());
        assertEquals("t1", m.getAccessToken());
    }
}
