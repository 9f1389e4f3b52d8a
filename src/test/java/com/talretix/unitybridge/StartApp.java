package com.talretix.unitybridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ss.fire.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app as Android would and prints its log; a launcher, not a test (the default run skips it).
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Utils.DEBUG_ENABLE = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Past the delayed start-up: callback at 1 s, preloads at 2-3 s, key enable at 4 s, the first "asb" task at 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
    }
}
