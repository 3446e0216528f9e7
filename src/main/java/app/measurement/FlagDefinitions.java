/*
 * Declares the upload backoff flags and registers each one in allFlags as it is defined. Each
 * flag's reader looks up FlagEnvironment.current at call time, not at definition. It falls back to
 * the default when no environment is set or the flag's name is absent.
 */
package app.measurement;

import java.util.ArrayList;
import java.util.List;

public final class FlagDefinitions {
    /**
     * Filled in declaration order during class initialization, so tests can walk it to reset every
     * flag's cache.
     */
    public static final List<Flag> allFlags = new ArrayList<>();

    public static final Flag initialBackoffMillis = define("upload.initial_backoff_millis", 1000L);
    public static final Flag maxBackoffMillis = define("upload.max_backoff_millis", 60000L);

    private static Flag define(String name, Object defaultValue) {
        Flag flag = new Flag(name, defaultValue, () -> {
            // Read once into a local because current is volatile and may be replaced between the
            // null check and the lookup.
            FlagEnvironment environment = FlagEnvironment.current;
            return environment == null ? defaultValue : environment.values.getOrDefault(name, defaultValue);
        });
        allFlags.add(flag);
        return flag;
    }
}
