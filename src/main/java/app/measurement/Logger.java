/*
 * Each Channel fixes one android.util.Log priority, so callers pick a level by field (debug, warn
 * or error) and pass only text. The helper methods append extra values after a colon.
 */
package app.measurement;

import android.util.Log;

/**
 * Writes to android.util.Log under the tag "Measurement", one channel a priority.
 */
public final class Logger {
    public static final String TAG = "Measurement";

    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel warn = new Channel(Log.WARN);
    public final Channel error = new Channel(Log.ERROR);

    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public final void log(String message) {
            Log.println(this.priority, TAG, message);
        }

        public final void logWithTwo(String message, Object a, Object b) {
            // Example: logWithTwo("Retry", 3, null) logs "Retry: 3, null"; string concatenation
            // renders a null value as the word null.
            log(message + ": " + a + ", " + b);
        }

        public final void logWithThree(String message, Object a, Object b, Object c) {
            log(message + ": " + a + ", " + b + ", " + c);
        }
    }
}
