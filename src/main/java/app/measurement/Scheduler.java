/*
 * initialize must run before any scheduling, because schedule checks initialization and uses the
 * executor that onInitialize builds. The thread factory records the thread it creates. checkThread
 * compares the caller against that recorded thread, and components defer to it to confirm they run
 * on the worker.
 */
package app.measurement;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the library's work on one worker thread.
 */
public final class Scheduler extends AbstractInitializer {
    public ScheduledExecutorService executor;
    public volatile Thread workerThread;

    public Scheduler(RuntimeContext runtimeContext) {
        super(runtimeContext);
    }

    @Override
    public final boolean onInitialize() {
        this.executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "Measurement Worker");
            // A daemon thread, so pending delayed work does not keep the JVM alive.
            thread.setDaemon(true);
            // Set only when the executor first needs a thread; until a task has been submitted,
            // checkThread fails on every thread.
            this.workerThread = thread;
            return thread;
        });
        return false;
    }

    public final void checkThread() {
        if (Thread.currentThread() != this.workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public final ScheduledFuture<?> run(Runnable runnable) {
        // A zero delay still runs the work on the worker thread, queued behind anything already
        // due, never inline.
        return schedule(runnable, 0L);
    }

    public final ScheduledFuture<?> schedule(Runnable runnable, long delayMillis) {
        checkInitialized();
        return this.executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
