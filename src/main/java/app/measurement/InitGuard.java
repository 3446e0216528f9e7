/*
 * Same one-time initialization pattern as AbstractInitializer, but counted on the owning
 * MeasurementRuntime: construction raises componentCount and a successful initialize raises
 * initializedCount atomically.
 */
package app.measurement;

public abstract class InitGuard extends BaseServiceComponent {
    public boolean initialized;

    public InitGuard(MeasurementRuntime measurementRuntime) {
        super(measurementRuntime);
        ((MeasurementRuntime) this.owner).componentCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else if (!onInitialize()) {
            ((MeasurementRuntime) this.owner).initializedCount.incrementAndGet();
            this.initialized = true;
        }
    }

    public abstract boolean onInitialize();
}
