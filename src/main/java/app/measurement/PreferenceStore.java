package app.measurement;

import android.content.SharedPreferences;

/**
 * Source of a SharedPreferences instance; SettingsStore implements it.
 */
public interface PreferenceStore {
    SharedPreferences getPreferences();
}
