/*
 * Tests LogMasker's masking and logging, and the AdEventDispatcher singleton that forwards each
 * metric event to one listener.
 */
package app.welmetro;

import static org.junit.Assert.*;

import ads.core.AdEventDispatcher;
import ads.core.MetricsListener;
import java.lang.reflect.Proxy;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import testsupport.AppState;

/** LogMasker, and AdEventDispatcher, through which the ad layer's metrics pass. */
@RunWith(RobolectricTestRunner.class)
public class LogMaskerTest {
    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void masksEverySecondWordCharacter() {
        // In each run of letters or digits the first, third and so on characters are kept and the
        // others masked, starting again after a separator: "id|7788" gives "i*|7*8*".
        assertEquals("a*-c*", LogMasker.maskString("ab-cd"));
        assertEquals("i*|7*8*", LogMasker.maskString("id|7788"));
        assertEquals("中*1*", LogMasker.maskString("中文12"));
        // A lone character is masked whole, so "x" gives "*".
        assertEquals("*", LogMasker.maskString("x"));
        assertEquals("", LogMasker.maskString(""));
        // formatMessage masks only when the flag is true and turns null into "".
        assertEquals("a*c", LogMasker.formatMessage("abc", true));
        assertEquals("abc", LogMasker.formatMessage("abc", false));
        assertEquals("", LogMasker.formatMessage(null, true));
    }

    @Test
    public void logsUnmaskedAndSkipsEmpty() {
        // logInfo and logError write the message as given, unmasked, and skip empty or null
        // messages, so two of the four calls log.
        LogMasker.logInfo("T", "info 12");
        LogMasker.logError("T", "err");
        LogMasker.logInfo("T", "");
        LogMasker.logError("T", null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        assertEquals(2, logs.size());
        assertEquals("info 12", logs.get(0).msg);
        assertEquals("err", logs.get(1).msg);
    }

    @Test
    public void dispatcherHandsEachEventToTheListener() {
        AdEventDispatcher d = AdEventDispatcher.getInstance();
        // Dispatching before any listener is set must not throw.
        d.dispatchSessionStart();
        List<String> log = new ArrayList<>();
        // The proxy records each method name followed by its arguments, if there are any.
        d.setListener((MetricsListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{MetricsListener.class}, (p, m, a) -> log.add(m.getName() + (a == null ? "" : Arrays.asList(a)))));
        assertSame(d, AdEventDispatcher.getInstance());
        d.dispatchSessionStart();
        d.dispatchLatency(1.5);
        d.dispatchRevenue(2);
        d.dispatchDuration(3);
        d.dispatchRatio(0.5);
        d.dispatchResult(false, null);
        d.dispatchSessionEnd();
        // Revenue given as 2 arrives as the double 2.0, while the duration stays the integer 3.
        assertEquals(Arrays.asList("onSessionStart", "onLatencyReported[1.5]", "onRevenueReported[2.0]",
                "onDurationReported[3]", "onRatioReported[0.5]", "onSessionResult[false, null]", "onSessionEnd"), log);
    }
}
