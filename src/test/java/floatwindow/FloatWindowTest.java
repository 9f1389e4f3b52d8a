/*
 * Robolectric tests of the floating menu that FloatWindow adds over each MainActivity. They cover
 * its layout, which buttons each channel shows, taps that toggle the menu, long presses that drag
 * it vertically within a clamp, and removal of each window with its activity. setUp builds a
 * MainActivity and takes its FloatMenuView from the shadow window manager. press() feeds that view
 * a down, move and up, moving the looper clock between down and move, so the view sees how long
 * the touch was held.
 */
package floatwindow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.hume.readapk.HumeSDK;
import com.talretix.unitybridge.MainActivity;
import com.udid.cn.huawei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// Instrumented so that FloatMenuView's System.currentTimeMillis follows the looper clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "floatwindow")
public class FloatWindowTest {
    Activity a;
    FloatMenuView v;

    @Before
    public void setUp() {
        testsupport.AppState.reset();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The window made during the activity's setup; tests build more windows later.
        v = windows().get(0);
    }

    /**
     * Collects, in the order they were added, the views in Robolectric's window manager that are
     * FloatMenuViews.
     */
    List<FloatMenuView> windows() {
        List<FloatMenuView> l = new ArrayList<>();
        for (View w : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews())
            if (w instanceof FloatMenuView) l.add((FloatMenuView) w);
        return l;
    }

    // A touch on the float button held ms, moved by dx/dy.
    void press(int ms, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.floatButton.getWidth() / 2f, y = v.floatButton.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Held time passes here: in these tests 100 ms counts as a tap and 600 ms as a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Runs anything the up event posted, so the menu state is settled before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuFromStart() {
        FloatWindow.createWindow(a);
        assertEquals(1, windows().size());
        // A new window sits at the left edge, vertically centred and shifted 100 px up.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, FloatWindow.layoutParams.gravity);
        assertEquals(-100, FloatWindow.layoutParams.y);
        for (View b : new View[]{v.floatButton, v.feedbackButton, v.moreButton, v.proxyButton, v.agreementButton})
            assertTrue(((TextView) b).getText().length() > 0);
        assertEquals(View.VISIBLE, v.agreementButton.getVisibility());
        assertEquals(View.GONE, v.moreButton.getVisibility());
        // Each tap flips the menu: shown, hidden, shown.
        press(100, 0, 0);
        assertTrue(v.menuView.isShown());
        press(100, 0, 0);
        assertFalse(v.menuView.isShown());
        press(100, 0, 0);
        assertTrue(v.menuView.isShown());
        // Privacy and agreement each open their URL string from resources as the intent data, and
        // each closes the menu.
        v.proxyButton.performClick();
        assertEquals(a.getString(R.string.privacy_policy_url), shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(v.menuView.isShown());
        press(100, 0, 0);
        v.agreementButton.performClick();
        assertEquals(a.getString(R.string.user_agreement_url), shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(v.menuView.isShown());
        press(100, 0, 0);
        v.feedbackButton.performClick();
        assertFalse(v.menuView.isShown());
    }

    @Test
    public void channelPicksButtons() {
        String[] ch = {"oppo", "vivo", "xiaomi", "other"};
        // Columns are the more and agreement visibilities. Oppo shows only more, vivo and xiaomi
        // only agreement, and any other channel neither. The null channel left by AppState.reset
        // shows agreement, as menuFromStart checks.
        int[][] want = {{View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}, {View.GONE, View.VISIBLE}, {View.GONE, View.GONE}};
        for (int i = 0; i < ch.length; i++) {
            HumeSDK.setChannel(ch[i]);
            FloatMenuView m = new FloatMenuView(a);
            assertEquals(ch[i], want[i][0], m.moreButton.getVisibility());
            assertEquals(ch[i], want[i][1], m.agreementButton.getVisibility());
        }
        // Opening the menu and tapping more closes it again.
        v.floatButton.performClick();
        v.moreButton.performClick();
        assertFalse(v.menuVisible);
    }

    @Test
    public void longPressDragsVerticallyWithinClamp() {
        // A long press that does not move leaves the menu closed.
        press(600, 0, 0);
        assertFalse(v.menuVisible);
        // A move of (50, -10) changes only y, from -100 to -110, while x stays 0, so drags are
        // vertical only.
        press(600, 50, -10);
        assertEquals(0, FloatWindow.layoutParams.x);
        assertEquals(-110, FloatWindow.layoutParams.y);
        assertFalse(v.menuVisible);
        // 45 dp inside half the 470 px screen height
        press(600, 0, -300);
        // -110 - 300 = -410 is clamped to -190; then -190 + 1000 = 810 is clamped to 190.
        assertEquals(-190, FloatWindow.layoutParams.y);
        press(600, 0, 1000);
        assertEquals(190, FloatWindow.layoutParams.y);
        // With the menu open, a long drag of -50 leaves y at 190 and the menu open, so an open
        // menu blocks dragging.
        press(100, 0, 0);
        assertTrue(v.menuVisible);
        press(600, 0, -50);
        assertEquals(190, FloatWindow.layoutParams.y);
        assertTrue(v.menuVisible);
    }

    @Test
    public void eachWindowMovesAloneAndGoesWithItsActivity() {
        // A second activity gets its own window, and FloatWindow.layoutParams then refers to the
        // newer window's params.
        ActivityController<MainActivity> b = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, windows().size());
        // The drag moves only v's own params to -110, while the second window's params keep -100.
        press(600, 0, -10); // drags the first activity's window
        assertEquals(-110, ((WindowManager.LayoutParams) v.getLayoutParams()).y);
        assertEquals(-100, FloatWindow.layoutParams.y); // the second window's params
        // Destroying the activity removes its window and its attachedActivities entry, and sets
        // the static windowManager to null.
        b.destroy();
        assertEquals(1, windows().size());
        assertFalse(FloatWindow.attachedActivities.containsKey(b.get()));
        assertNull(FloatWindow.windowManager);
    }
}
