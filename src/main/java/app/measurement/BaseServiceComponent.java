/*
 * Gives service components access to shared parts of the owning MeasurementRuntime. Each getter
 * reads the runtime's field and passes it through MeasurementRuntime.ensureInitialized before
 * returning it, so callers get a component that has passed that check; checkThread does the same
 * for the scheduler with ensureReady and then defers to the scheduler's own thread check.
 */
package app.measurement;

import app.core.Component;

public abstract class BaseServiceComponent extends Component {
    public BaseServiceComponent(MeasurementRuntime measurementRuntime) {
        super(measurementRuntime);
    }

    @Override
    public final void checkThread() {
        Scheduler scheduler = ((MeasurementRuntime) this.owner).scheduler;
        MeasurementRuntime.ensureReady(scheduler);
        scheduler.checkThread();
    }

    public final Storage getStorage() {
        Storage storage = ((MeasurementRuntime) this.owner).storage;
        MeasurementRuntime.ensureInitialized(storage);
        return storage;
    }

    public final ConnectionManager getConnection() {
        ConnectionManager connectionManager = ((MeasurementRuntime) this.owner).connection;
        MeasurementRuntime.ensureInitialized(connectionManager);
        return connectionManager;
    }

    public final SettingsStore getSettings() {
        SettingsStore settingsStore = ((MeasurementRuntime) this.owner).settings;
        MeasurementRuntime.ensureInitialized(settingsStore);
        return settingsStore;
    }
}
