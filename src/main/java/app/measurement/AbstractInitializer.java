package app.measurement;

/**
 * Every instance adds to createdCount when built, and to startedCount once initialized.
 */
public abstract class AbstractInitializer extends BaseComponent {
    public boolean initialized;

    public AbstractInitializer(RuntimeContext runtimeContext) {
        super(runtimeContext);
        this.runtimeContext.createdCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // The result is ignored, so after this call the component always counts as started and
        // initialized.
        onInitialize();
        this.runtimeContext.startedCount++;
        this.initialized = true;
    }

    public abstract boolean onInitialize();
}
