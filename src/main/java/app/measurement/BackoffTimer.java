/*
 * Computes the clock time of the next retry with exponential backoff, using flag-supplied initial
 * and maximum delays and the owner's clock.
 */
package app.measurement;

import app.common.Checks;

public final class BackoffTimer {
    public final RuntimeContext owner;
    public int attempt;
    public long nextDelay;

    public BackoffTimer(RuntimeContext owner) {
        this.owner = owner;
        this.attempt = 1;
        // nextDelay is a point in time, not a duration; attempt 1 gives the initial delay plus
        // now.
        this.nextDelay = this.computeDelay();
    }

    public final long computeDelay() {
        Checks.checkNotNull(this.owner);
        long delay = (Long) FlagDefinitions.initialBackoffMillis.getValue(null);
        long maxDelay = (Long) FlagDefinitions.maxBackoffMillis.getValue(null);
        // Double the delay once per earlier attempt, stopping once it reaches the cap
        for (int i = 1; i < this.attempt; i++) {
            delay <<= 1;
            if (delay >= maxDelay) {
                break;
            }
        }
        long now = this.owner.clock().millis();
        // For example, initial 1000 and cap 5000 at attempt 4 double to 2000, 4000, then 8000,
        // which ends the loop and is capped to 5000.
        return Math.min(delay, maxDelay) + now;
    }
}
