/*
 * Construction is the whole start sequence: each component is created and then initialized at
 * once, in a fixed order, before the next one is built. Every component except the logger and the
 * utils receives this runtime or its context, so later components can reach the scheduler and
 * earlier components through it. The static ensure methods turn a missing or uninitialized
 * component into an IllegalStateException.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The library's start: creates every component, initializes each and holds it.
 */
public final class MeasurementRuntime {
    public final RuntimeContext runtimeContext;
    public final Logger logger;
    public final MeasurementUtils utils;
    public final Scheduler scheduler;
    public final Storage storage;
    public final ConnectionManager connection;
    public final SettingsStore settings;
    public final ServiceClient serviceClient;
    /**
     * RuntimeTest expects this count and initializedCount to both be 4 after construction.
     */
    public int componentCount;
    public final AtomicInteger initializedCount = new AtomicInteger();

    public MeasurementRuntime(RuntimeContext runtimeContext) {
        this.runtimeContext = runtimeContext;
        this.logger = new Logger();
        this.utils = new MeasurementUtils(this.logger);
        // The scheduler comes first: the other components check their thread against it.
        this.scheduler = new Scheduler(runtimeContext);
        this.scheduler.initialize();
        // Each initialize runs straight after creation; RuntimeTest shows that a second initialize
        // call on the same component throws IllegalStateException.
        this.storage = new Storage(this);
        this.storage.initialize();
        this.connection = new ConnectionManager(this);
        this.connection.initialize();
        this.settings = new SettingsStore(this);
        this.settings.initialize();
        this.serviceClient = new ServiceClient(this);
        this.serviceClient.initialize();
    }

    public static void ensureReady(AbstractInitializer component) {
        // For a null component the condition short-circuits to true without reading a field of
        // null, so ensure reaches its null check and reports "not created".
        ensure(component, component == null || component.initialized);
    }

    public static void ensureInitialized(InitGuard component) {
        ensure(component, component == null || component.initialized);
    }

    private static void ensure(Object component, boolean initialized) {
        // Checked first, so a null component is reported as not created rather than as not
        // initialized.
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        if (!initialized) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }
}
