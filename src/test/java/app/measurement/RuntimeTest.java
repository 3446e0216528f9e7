/*
 * Robolectric tests of runtime start-up, the initialization rules for components, AppMetadata's
 * reading of b1_2 settings, and LongPreference. Each test gets a freshly built MeasurementRuntime
 * on the Robolectric application context, with no settings.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.b1_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MeasurementRuntime runtime = new MeasurementRuntime(new RuntimeContext(new AppMetadata(context, null, null)));

    @Test
    public void startCreatesAndInitializesEveryComponent() {
        // One runtime start records one creation and one start in the shared context.
        assertEquals(1, runtime.runtimeContext.createdCount);
        assertEquals(1, runtime.runtimeContext.startedCount);
        assertEquals(4, runtime.componentCount);
        // initializedCount equals componentCount, so no component declined to initialize at
        // start-up.
        assertEquals(4, runtime.initializedCount.get());
    }

    @Test
    public void componentRules() throws Exception {
        // A second initialize on a component that is already initialized throws.
        assertThrows(IllegalStateException.class, runtime.scheduler::initialize);
        assertThrows(IllegalStateException.class, runtime.storage::initialize);
        // A fresh Storage was never initialized, so both its own check and the runtime's check
        // throw.
        assertThrows(IllegalStateException.class, new Storage(runtime)::checkInitialized);
        assertThrows(IllegalStateException.class, () -> MeasurementRuntime.ensureInitialized(new Storage(runtime)));
        // A component whose onInitialize returns true stays uninitialized, and no exception is
        // raised.
        InitGuard declined = new InitGuard(runtime) {
            @Override
            public boolean onInitialize() {
                return true;
            }
        };
        declined.initialize();
        assertFalse(declined.initialized);
        // The same holds for an AbstractInitializer, and its start is not counted: startedCount
        // stays at 1.
        AbstractInitializer selfCounting = new AbstractInitializer(runtime.runtimeContext) {
            @Override
            public boolean onInitialize() {
                return true;
            }
        };
        selfCounting.initialize();
        assertFalse(selfCounting.initialized);
        assertEquals(1, runtime.runtimeContext.startedCount);
        // checkThread fails when called from the test thread, but passes when posted to the
        // scheduler.
        assertThrows(IllegalStateException.class, runtime.serviceClient::checkThread);
        // get() rethrows any failure from the worker, so a wrong-thread error would fail the test.
        runtime.scheduler.run(runtime.serviceClient::checkThread).get();
    }

    @Test
    public void appMetadataReadsSettingsOrKeepsDefaults() {
        b1_2 settings = new b1_2();
        settings.t = "app.id";
        settings.s = "gmp.id";
        settings.p = 42L;
        settings.u = new Bundle();
        AppMetadata metadata = new AppMetadata(context, settings, null);
        // Fields t, s and p feed appId, gmpAppId and startTime.
        assertEquals("app.id gmp.id 42", metadata.appId + " " + metadata.gmpAppId + " " + metadata.startTime);
        // q was left false, and enabled follows it.
        assertFalse(metadata.enabled);
        // An extras Bundle without the key gives TRUE, an explicit false gives FALSE, and no
        // extras at all gives null.
        assertEquals(Boolean.TRUE, metadata.dataCollectionDefault);
        settings.u.putBoolean("dataCollectionDefaultEnabled", false);
        assertEquals(Boolean.FALSE, new AppMetadata(context, settings, null).dataCollectionDefault);
        settings.u = null;
        assertNull(new AppMetadata(context, settings, null).dataCollectionDefault);

        // With no settings at all, enabled defaults to true and appId to null.
        AppMetadata defaults = runtime.runtimeContext.appMetadata;
        assertTrue(defaults.enabled);
        assertNull(defaults.appId);
    }

    @Test
    public void longPreferenceIsReadOnceAndSetThrough() {
        runtime.settings.getPreferences().edit().putLong("last_upload", 5L).commit();
        LongPreference preference = new LongPreference(runtime.settings, "last_upload", 0L);
        // The preference picks up the 5 that was stored before it was created.
        assertEquals(5L, preference.get());
        runtime.settings.getPreferences().edit().putLong("last_upload", 6L).commit();
        // A direct write made after the first read is not seen, so the value is cached.
        assertEquals(5L, preference.get());
        // set updates both the cached value and the stored one.
        preference.set(9L);
        assertEquals(9L, preference.get());
        assertEquals(9L, runtime.settings.getPreferences().getLong("last_upload", 0L));
        // An empty key is refused with IllegalArgumentException, the exception
        // Checks.checkNotEmpty throws.
        assertThrows(IllegalArgumentException.class, () -> new LongPreference(runtime.settings, "", 0L));
    }
}
