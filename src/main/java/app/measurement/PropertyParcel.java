package app.measurement;

/**
 * A user property: its name and its value.
 */
public final class PropertyParcel {
    public final String name;
    public final Object value;

    public PropertyParcel(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
