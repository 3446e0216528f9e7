/*
 * Records an event name with its start time taken from the monotonic time-since-boot clock, not
 * wall-clock time.
 */
package app.measurement;

import android.os.SystemClock;

public final class TimedEvent {

    public final String name;

    public final long startTime;

    public TimedEvent(RuntimeContext runtimeContext, String name) {
        this.name = name;
        runtimeContext.clock().getClass();
        this.startTime = SystemClock.elapsedRealtime();
    }
}
