package ads.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.huawei.hms.ads.cm;

/**
 * Checks of the running system, and receiver registration across Android versions.
 */
public final class SystemUtil {
    private SystemUtil() {
    }

    /** Whether ad work can run: there is a context to run it with. */
    public static boolean isAvailable(Context context) {
        return context != null;
    }

    /** App info in requests is read by the device's ad service, so it needs that service. */
    public static boolean isAppInfoSupported(Context context) {
        return cm.V(context);
    }

    /**
     * Registers the receiver (null only reads the pending sticky broadcast) and returns the
     * sticky broadcast that matches, if any. From Android 13 the receiver is exported, as the
     * broadcasts come from other apps; the permission limits who may send them.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter,
                                          String permission, Handler handler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, permission, handler, Context.RECEIVER_EXPORTED);
        }
        return context.registerReceiver(receiver, filter, permission, handler);
    }
}
