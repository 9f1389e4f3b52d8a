/*
 * Runs a callable through AsyncExecutor in sync-call mode and waits a bounded time for its value,
 * falling back to a caller-supplied default when the callable is null or the wait fails; the two
 * wrappers fix the time unit and delegate.
 */
package ads.cache;

import com.huawei.hms.ads.fe;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class TimeoutCall {
    public static final String TAG = "o000000";

    public static <RESULT> RESULT callWithTimeoutMillis(Callable<RESULT> callable, long timeoutMillis, RESULT result) {
        return callWithTimeout(callable, result, timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public static <RESULT> RESULT callWithTimeoutSeconds(Callable<RESULT> callable, RESULT result) {
        // Always waits one second, so a callable that takes two seconds yields the default.
        return callWithTimeout(callable, result, 1L, TimeUnit.SECONDS);
    }

    // Runs the callable on the executor and waits up to the timeout; on any failure the given default is returned.
    public static <RESULT> RESULT callWithTimeout(Callable<RESULT> callable, RESULT result, long timeout, TimeUnit unit) {
        if (callable == null) {
            return result;
        }
        Future<RESULT> future = AsyncExecutor.submit(callable, AsyncExecutor.Mode.SYNC_CALL);
        try {
            // A timeout or an exception thrown by the task ends up in the Throwable handler below.
            return future.get(timeout, unit);
        } catch (InterruptedException e) {
            fe.I(TAG, "call " + e.getClass().getSimpleName());
            return result;
        } catch (Throwable th) {
            fe.I(TAG, "call " + th.getClass().getSimpleName());
            return result;
        }
    }
}
