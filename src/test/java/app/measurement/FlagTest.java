/*
 * Robolectric tests for flag lookup, the backoff timer and timed events. Flags are global state,
 * so the @After hook clears FlagEnvironment.current and every flag's cache to keep the tests
 * independent. onWorker runs a callable on a new thread and waits for its result, because these
 * tests show that flag values read differently off the main thread.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class FlagTest {
    private final RuntimeContext runtimeContext = new RuntimeContext(new AppMetadata(RuntimeEnvironment.getApplication(), null, null));

    @After
    public void clearFlags() {
        FlagEnvironment.current = null;
        for (Flag flag : FlagDefinitions.allFlags) {
            flag.cachedValue = null;
        }
    }

    /**
     * task.get blocks until the thread finishes and rethrows any exception the work raised,
     * wrapped in ExecutionException.
     */
    private static <T> T onWorker(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get();
    }

    private static void setEnvironment(long initial, long max) {
        FlagEnvironment.current = new FlagEnvironment(Map.of(
                FlagDefinitions.initialBackoffMillis.name, initial, FlagDefinitions.maxBackoffMillis.name, max));
    }

    @Test
    public void flagValueComesFromExplicitValueEnvironmentOrCache() throws Exception {
        Flag flag = FlagDefinitions.initialBackoffMillis;
        // An explicit argument wins over both the environment and the default.
        assertEquals(5L, flag.getValue(5L));
        // null means the value is looked up; with no environment set, the default of 1000 comes
        // back.
        assertEquals(1000L, flag.getValue(null));
        setEnvironment(2000L, 9000L);
        // The main thread has nothing cached yet, so it gets the default.
        assertEquals(1000L, flag.getValue(null));
        // A non-main thread reads the environment and gets 2000, and the next line shows the main
        // thread then sees that same value, so this read filled the cache.
        assertEquals(2000L, onWorker(() -> flag.getValue(null)));
        assertEquals(2000L, flag.getValue(null));
        assertEquals(9000L, FlagDefinitions.maxBackoffMillis.getValue(null));
    }

    @Test
    public void backoffDeadlineDoublesUpToTheCap() throws Exception {
        setEnvironment(3000L, 10000L);
        long before = System.currentTimeMillis();
        // The timer is built on a worker thread so that it reads the environment values of 3000
        // and 10000.
        BackoffTimer timer = onWorker(() -> new BackoffTimer(runtimeContext));
        // Attempt 3 is large enough that the expected delay is the cap, so the deadline lands
        // 10000 ms after the current time rather than further out.
        timer.attempt = 3;
        long capped = onWorker(timer::computeDelay);
        long after = System.currentTimeMillis();
        // The clock reading happens between before and after, so the first deadline must fall
        // between before+3000 and after+3000.
        assertTrue(timer.nextDelay >= before + 3000L && timer.nextDelay <= after + 3000L);
        assertTrue(capped >= before + 10000L && capped <= after + 10000L);
    }

    @Test
    public void timedEventStartsAtElapsedRealtime() {
        // Advancing the shadow clock makes elapsedRealtime nonzero, so the equality shows that the
        // start time is taken from it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        TimedEvent event = new TimedEvent(runtimeContext, "session");
        assertEquals("session", event.name);
        assertEquals(SystemClock.elapsedRealtime(), event.startTime);
    }
}
