/*
 * Component with no setup step of its own; its false from onInitialize lets initialization
 * complete.
 */
package app.measurement;

public final class ConnectionManager extends InitGuard {
    public ConnectionManager(MeasurementRuntime measurementRuntime) {
        super(measurementRuntime);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }
}
