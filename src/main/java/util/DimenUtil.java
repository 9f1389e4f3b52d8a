package util;

import android.content.Context;
import android.view.View;

/**
 * Dimension helpers based on the display density that init reads.
 */
public class DimenUtil {
    // Until init runs, one dp is taken as one pixel.
    private static float density = 1f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(int dp) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * Measures the view at its wanted size, so its width and height are known before it is added
     * to a window.
     */
    public static void prepareView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
