package app.measurement;

import java.time.Clock;

/**
 * Holds the app metadata and two counters; clock() returns a UTC system clock on each call.
 */
public final class RuntimeContext {
    public final AppMetadata appMetadata;
    /**
     * RuntimeTest expects both counters to be 1 after one runtime has started.
     */
    public int createdCount;
    public int startedCount;

    public RuntimeContext(AppMetadata appMetadata) {
        this.appMetadata = appMetadata;
    }

    public final Clock clock() {
        return Clock.systemUTC();
    }
}
