/*
 * Adds one FloatMenuView per activity as a separate application window and removes it when the
 * activity is destroyed. The map from activity to view makes createWindow return early on a repeat
 * call for the same activity and lets removeWindow find the view to detach. The view's touch
 * callback moves the window by editing that view's own layout params, so each window moves
 * independently of the static layoutParams, which hold only the most recently created window's
 * settings.
 */
package floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import com.ss.fire.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import util.DimenUtil;

public class FloatWindow {

    public static WindowManager.LayoutParams layoutParams;
    public static ViewManager windowManager;
    /**
     * Holds strong references to activities, so removeWindow must be called for each one, as
     * MainActivity does in onDestroy.
     */
    public static Map<Activity, View> attachedActivities = new HashMap<>();

    public static void createWindow(final Activity activity) {
        Utils.i("FloatWindow-createWindow():" + activity.getClass().getName());
        if (attachedActivities.containsKey(activity)) {
            Utils.i("add arleady");
            return;
        }

        // DimenUtil is set up first because FloatMenuView's field initializers already call dp2px.
        DimenUtil.init(activity);
        final FloatMenuView floatView = new FloatMenuView(activity);
        floatView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        DimenUtil.prepareView(floatView);
        floatView.setTouchCallback(new FloatMenuView.TouchCallback() {
            @Override
            public void onPositionChanged(int x, int y) {
                // Moves this window by its own params, in its own activity's window manager.
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatView.getLayoutParams();
                params.x = x;
                params.y = y;

                activity.getWindowManager().updateViewLayout(floatView, params);
            }
        });
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // With this gravity, x counts from the left edge and y from the vertical center, which is
        // why FloatMenuView clamps offsetY against half the screen height.
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        layoutParams.y = -DimenUtil.dp2px(100);
        // Not focusable and not touch-modal: the window takes no key focus, and touches outside it
        // go to the activity below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        layoutParams.format = PixelFormat.RGBA_8888;
        // For an Activity, this is the same window manager that getWindowManager returns, which
        // the comparison in removeWindow depends on.
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Utils.i("FloatWindow.addView(floatView, params)");
        windowManager.addView(floatView, layoutParams);
        Utils.i("FloatWindow.addView(floatView, params), ok.");
        if (!attachedActivities.containsKey(activity)) {
            attachedActivities.put(activity, floatView);
        }
    }

    /**
     * Removes the activity's float window when the activity is destroyed, so that neither the
     * window nor the statics keep it alive.
     */
    public static void removeWindow(Activity activity) {
        View floatView = attachedActivities.remove(activity);
        if (floatView != null) {
            // Detaches synchronously, before the activity's window goes away; an activity with no
            // map entry has nothing removed.
            activity.getWindowManager().removeViewImmediate(floatView);
        }
        if (windowManager == activity.getWindowManager()) {
            windowManager = null;
        }
    }
}
