package ads.cache;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background thread pools: IO for requests and callbacks, SERIAL for work that must keep its
 * order (tasks, writes), and SYNC_CALL for calls that a caller waits on, so a wait never holds up
 * the other pools. Threads are daemons, so they never keep the process alive.
 */
public final class AsyncExecutor {
    public enum Mode {
        IO, SERIAL, SYNC_CALL
    }

    private static final ExecutorService IO = Executors.newCachedThreadPool(factory("io"));
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(factory("serial"));
    private static final ExecutorService SYNC_CALL = Executors.newCachedThreadPool(factory("sync"));

    private AsyncExecutor() {
    }

    public static void execute(Runnable runnable) {
        IO.execute(runnable);
    }

    public static void executeTask(Runnable runnable) {
        SERIAL.execute(runnable);
    }

    public static void post(Runnable runnable) {
        IO.execute(runnable);
    }

    /** Runs after every earlier serial job, so writes land in order. */
    public static Future<?> submit(Runnable runnable) {
        return SERIAL.submit(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable, Mode mode) {
        return pool(mode).submit(callable);
    }

    private static ExecutorService pool(Mode mode) {
        switch (mode) {
            case SERIAL:
                return SERIAL;
            case SYNC_CALL:
                return SYNC_CALL;
            default:
                return IO;
        }
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "AsyncExecutor-" + name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
