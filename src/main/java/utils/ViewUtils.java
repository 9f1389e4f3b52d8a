package utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * View visibility helpers. The setters return whether the visibility changes; a null view
 * changes nothing.
 */
public class ViewUtils {
    private static final long FADE_MS = 300;

    /**
     * Fades the view in or out after delay ms. Showing sets the visibility at once; hiding sets it
     * when the fade ends (or is cancelled).
     */
    public static boolean fadeToVisibility(final View view, final int visibility, long duration, long delay) {
        if (view == null || view.getVisibility() == visibility) {
            return false;
        }
        boolean show = visibility == View.VISIBLE;
        AlphaAnimation animation = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
        animation.setDuration(duration);
        animation.setStartOffset(delay);
        if (show) {
            view.setVisibility(visibility);
        } else {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    view.setVisibility(visibility);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        view.startAnimation(animation);
        return true;
    }

    /**
     * VISIBLE or GONE, at once.
     */
    public static boolean setVisible(View view, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (view == null || view.getVisibility() == visibility) {
            return false;
        }
        view.setVisibility(visibility);
        return true;
    }

    public static boolean setVisibilityAnimated(View view, int visibility) {
        return fadeToVisibility(view, visibility, FADE_MS, 0);
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
