/*
 * A named configuration value with a default and an optional supplier. getValue lets a non-null
 * argument win, returns the default when no FlagEnvironment is set, serves cached values on the
 * main thread, and on worker threads refreshes every defined flag's cache before reading its own
 * supplier afresh.
 */
package app.measurement;

import app.sync.SyncManager;

public final class Flag {
    public static final Object flagLock = new Object();

    public final Object lock = new Object();
    public final String name;
    public final Object defaultValue;
    public final ValueSupplier supplier;
    /**
     * Volatile, with writes made under flagLock, so main-thread reads see values stored by the
     * refresh loop on worker threads.
     */
    public volatile Object cachedValue = null;

    public Flag(String name, Object defaultValue, ValueSupplier supplier) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.supplier = supplier;
    }

    public final Object getValue(Object value) {
        synchronized (this.lock) {
        }
        if (value != null) {
            return value;
        }
        if (FlagEnvironment.current == null) {
            return this.defaultValue;
        }
        synchronized (flagLock) {
            if (SyncManager.isMainThread()) {
                // The main thread never calls a supplier; a flag not yet refreshed gives its
                // default.
                return this.cachedValue == null ? this.defaultValue : this.cachedValue;
            }
        }
        try {
            for (Flag flag : FlagDefinitions.allFlags) {
                if (SyncManager.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                try {
                    ValueSupplier valueSupplier = flag.supplier;
                    value = valueSupplier != null ? valueSupplier.get() : null;
                } catch (IllegalStateException ignored) {
                    // A supplier failing with IllegalStateException clears that flag's cache
                    // instead of stopping the refresh.
                    value = null;
                }
                synchronized (flagLock) {
                    flag.cachedValue = value;
                }
            }
        } catch (SecurityException ignored) {
        }
        ValueSupplier ownSupplier = this.supplier;
        if (ownSupplier == null) {
            return this.defaultValue;
        }
        try {
            return ownSupplier.get();
        } catch (SecurityException | IllegalStateException ignored) {
            return this.defaultValue;
        }
    }
}
