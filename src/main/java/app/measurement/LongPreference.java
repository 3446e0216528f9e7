/*
 * Caches one long stored in SharedPreferences under a non-empty key, reading it lazily on the
 * first get.
 */
package app.measurement;

import android.content.SharedPreferences;

import app.common.Checks;

public final class LongPreference {
    public final String key;
    public final PreferenceStore store;

    public final long defaultValue;
    public boolean loaded;
    public long cachedValue;

    public LongPreference(PreferenceStore store, String key, long defaultValue) {
        this.store = store;
        Checks.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long get() {
        if (!this.loaded) {
            this.loaded = true;
            // Later gets return the cache without touching the preferences, so changes made
            // elsewhere under this key are not seen.
            this.cachedValue = this.store.getPreferences().getLong(this.key, this.defaultValue);
        }
        return this.cachedValue;
    }

    public final void set(long value) {
        SharedPreferences.Editor edit = this.store.getPreferences().edit();
        edit.putLong(this.key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        edit.apply();
        this.cachedValue = value;
    }
}
