/*
 * Base for components that count themselves in a shared RuntimeContext and move once from
 * uninitialized to initialized. The constructor raises createdCount, initialize must run once, and
 * checkInitialized guards later use.
 */
package app.measurement;

public abstract class AbstractInitializer extends BaseComponent {
    public boolean initialized;

    public AbstractInitializer(RuntimeContext runtimeContext) {
        super(runtimeContext);
        this.runtimeContext.createdCount++;
    }

    public final void checkInitialized() {
        // Throws both before initialize runs and when onInitialize returned true but the subclass
        // never set the flag.
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else if (!onInitialize()) {
            // A subclass whose onInitialize returns true completes initialization on its own.
            this.runtimeContext.startedCount++;
            this.initialized = true;
        }
    }

    public abstract boolean onInitialize();
}
