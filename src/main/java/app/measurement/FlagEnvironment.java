package app.measurement;

import java.util.Map;

/**
 * The flag values in force, by flag name.
 */
public final class FlagEnvironment {
    public static volatile FlagEnvironment current;

    public final Map<String, Object> values;

    public FlagEnvironment(Map<String, Object> values) {
        this.values = values;
    }
}
