/*
 * Exercises the cache layer under Robolectric: CacheStore keeping its settings as JSON in shared
 * preferences, CacheJson round-tripping nested generic types, TimeoutCall falling back to a
 * default, and TaskPoster running a callback on another thread. setUp calls AppState.reset()
 * before every test and takes the Robolectric application as the context that CacheStore and
 * TaskPoster need.
 */
package ads.cache;

import static org.junit.Assert.*;

import android.app.Application;
import com.huawei.hms.ads.kh;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import testsupport.AppState;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    private Application app;

    @Before
    public void setUp() {
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Fixture for CacheJson. Its fields are boxed so null can be told from zero, it holds a list
     * of its own type for nesting, and it has a transient field the round trip is expected to
     * drop.
     */
    public static class Item {
        public Boolean b;
        public Integer i;
        public Long l;
        public String s;
        public List<String> tags;
        public List<Item> kids;
        public transient String skip;
    }

    @Test
    public void cacheStoreSettingsAreKeptAcrossANewInstance() throws Exception {
        // Seeds the preference key with text that is not JSON, so the test shows that a CacheStore
        // starts from its defaults (disabled, no consent) instead of failing on it.
        app.getSharedPreferences("hiad_sp_properties_cache_sdk", 0).edit().putString("cache_data", "bad").commit();
        CacheStore st = CacheStore.getInstance(app);
        // Repeat calls to getInstance return the same object.
        assertSame(st, CacheStore.getInstance(app));
        assertFalse(st.isEnabled());
        assertNull(st.getConsent());
        st.setConsent(true);
        st.setEnabled(true);
        st.setLevel(3);
        st.setCount(4);
        st.setVersion(5);
        st.setToken("tok");
        st.setRegion("CN");
        st.setOptedIn(false);
        st.setStateText(true);
        st.setSwitchText(false);
        st.setFlagTextOne(true);
        // Waits on an empty AsyncExecutor task before reading the preferences; the read below
        // expects the setters' stored JSON to be there by then.
        AsyncExecutor.submit(() -> { }).get();
        String json = app.getSharedPreferences("hiad_sp_properties_cache_sdk", 0).getString("cache_data", null);
        assertEquals("tok", new JSONObject(json).getString("token"));
        // A CacheStore built directly, not through getInstance, must read back every value from
        // the stored JSON.
        CacheStore n = new CacheStore(app);
        assertEquals(Boolean.TRUE, n.getConsent());
        assertTrue(n.isEnabled());
        assertEquals(Arrays.asList(3, 4, 5), Arrays.asList(n.getLevel(), n.getCount(), n.getVersion()));
        // The three text values were set with booleans and come back as the strings "true" and
        // "false".
        assertEquals(Arrays.asList("tok", "CN", "true", "false", "true"), Arrays.asList(n.getToken(),
                n.getRegion(), n.getStateText(), n.getSwitchText(), n.getFlagTextOne()));
        assertEquals(Boolean.FALSE, n.getOptedIn());
    }

    @Test
    public void cacheJsonRoundTripsObjectsListsAndMaps() {
        Item kid = new Item();
        kid.s = "kid";
        Item it = new Item();
        it.b = true;
        it.i = 7;
        // 1L << 40 is 1099511627776, beyond int range, so the round trip must keep it a Long.
        it.l = 1L << 40;
        it.s = "x";
        it.tags = Arrays.asList("a", "b");
        it.kids = Collections.singletonList(kid);
        it.skip = "no";
        Map<String, List<Item>> map = Collections.singletonMap("k", Arrays.asList(it, kid));
        // The extra class arguments give the generic shape from the outside in: a Map of List of
        // Item.
        Map<String, List<Item>> back = CacheJson.fromJson(CacheJson.toJson(map), Map.class, List.class, Item.class);
        Item r = back.get("k").get(0);
        // skip is transient, so it comes back null even though it was set to "no".
        assertEquals(Arrays.asList(true, 7, 1L << 40, "x", Arrays.asList("a", "b"), "kid", null),
                Arrays.asList(r.b, r.i, r.l, r.s, r.tags, r.kids.get(0).s, r.skip));
        assertEquals("kid", back.get("k").get(1).s);
        // A small number read into a Long field must still arrive as Long 5, not as an Integer.
        Item small = CacheJson.fromJson("{\"l\":5}", Item.class);
        assertEquals(Long.valueOf(5), small.l);
        // Truncated JSON, plain text and an array where an object is expected all give null
        // instead of throwing.
        assertNull(CacheJson.fromJson("{\"b\":", Item.class));
        assertNull(CacheJson.fromJson("not json", Item.class));
        assertNull(CacheJson.fromJson("[1]", Map.class));
    }

    @Test
    public void timeoutCallGivesValueOrDefault() {
        assertEquals("v", TimeoutCall.callWithTimeoutMillis(() -> "v", 1000, "d"));
        // A 1000 ms sleep against a 50 ms limit gives the default "d".
        assertEquals("d", TimeoutCall.callWithTimeoutMillis(() -> {
            Thread.sleep(1000);
            return "v";
        }, 50, "d"));
        // A callable that throws also gives the default.
        assertEquals("d", TimeoutCall.callWithTimeoutSeconds(() -> {
            throw new IllegalStateException();
        }, "d"));
        // A callable that returns null in time gives null, not the default.
        assertNull(TimeoutCall.callWithTimeoutMillis(() -> null, 1000, "d"));
    }

    @Test
    public void taskPosterReportsOffTheCallersThread() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Thread[] ran = new Thread[1];
        // A null callback is accepted; the check at the end shows nothing with its text "none" is
        // logged under HiAdReport.
        TaskPoster.post(app, null, "none");
        TaskPoster.post(app, flag -> {
            ran[0] = Thread.currentThread();
            done.countDown();
        }, "f");
        assertTrue(done.await(3, TimeUnit.SECONDS));
        // The callback ran on a thread other than the test's own.
        assertNotSame(Thread.currentThread(), ran[0]);
        // Short pause so that any late log line from the null post would be caught by the check
        // below.
        Thread.sleep(50);
        assertTrue(ShadowLog.getLogsForTag("HiAdReport").stream().noneMatch(i -> i.msg.contains("none")));
    }
}
