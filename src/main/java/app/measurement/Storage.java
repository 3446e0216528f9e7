package app.measurement;

/**
 * Component with nothing to set up; onInitialize returns false, like the others that
 * MeasurementRuntime starts.
 */
public final class Storage extends InitGuard {
    public Storage(MeasurementRuntime measurementRuntime) {
        super(measurementRuntime);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }
}
