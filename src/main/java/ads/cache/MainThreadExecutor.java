package ads.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs work on the main looper. Delayed work carries a string token; equal tokens name the same
 * work, so removeCallbacks drops every pending run posted with an equal token.
 */
public final class MainThreadExecutor {
    // One handler, as removeCallbacks only drops work posted through the same handler.
    private static Handler handler;

    private MainThreadExecutor() {
    }

    /** Always posted, also from the main thread, so it runs after the caller returns. */
    public static void execute(Runnable runnable) {
        handler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, String token, long delayMs) {
        // The handler matches tokens by identity; interning makes equal strings one object.
        handler().postAtTime(runnable, token.intern(), SystemClock.uptimeMillis() + delayMs);
    }

    public static void removeCallbacks(String token) {
        handler().removeCallbacksAndMessages(token.intern());
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
