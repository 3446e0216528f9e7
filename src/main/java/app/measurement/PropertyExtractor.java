/*
 * Maps a TriggerUri to its uri field; other inputs throw ClassCastException.
 */
package app.measurement;

import java.util.function.Function;

public final class PropertyExtractor implements Function {
    @Override
    public final Object apply(Object value) {
        return ((TriggerUri) value).uri;
    }
}
