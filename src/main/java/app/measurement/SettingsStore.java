/*
 * getPreferences opens the same named, private preferences file from the app's Context on each
 * call, so all callers share one store. RuntimeTest writes through it and reads back through a
 * LongPreference.
 */
package app.measurement;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's private preferences.
 */
public final class SettingsStore extends InitGuard implements PreferenceStore {
    public SettingsStore(MeasurementRuntime measurementRuntime) {
        super(measurementRuntime);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    @Override
    public final SharedPreferences getPreferences() {
        Context context = ((MeasurementRuntime) this.owner).runtimeContext.appMetadata.context;
        // MODE_PRIVATE restricts the file to this app.
        return context.getSharedPreferences("app.measurement.prefs", Context.MODE_PRIVATE);
    }
}
