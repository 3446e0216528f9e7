/*
 * Holds an app's identity and collection settings, copied once from a settings object at
 * construction. With null settings, enabled stays true, the strings stay null and startTime stays
 * zero.
 */
package app.measurement;

import android.content.Context;
import android.os.BaseBundle;

import app.common.Checks;

import com.google.android.gms.internal.measurement.b1_2;

public final class AppMetadata {

    public String appId;

    public String gmpAppId;

    public String appInstanceId;

    public long startTime;

    public String appVersion;

    public boolean enabled = true;

    public Boolean dataCollectionDefault;

    public final Long firstOpenTime;
    public final Context context;
    public b1_2 settings;

    public AppMetadata(Context context, b1_2 settings, Long firstOpenTime) {
        Checks.checkNotNull(context);
        // The application context is kept rather than the given one, so this object does not hold
        // on to a shorter-lived component context.
        Context applicationContext = context.getApplicationContext();
        Checks.checkNotNull(applicationContext);
        this.context = applicationContext;
        this.firstOpenTime = firstOpenTime;
        if (settings != null) {
            this.settings = settings;
            this.appId = settings.t;
            this.gmpAppId = settings.s;
            this.appInstanceId = settings.r;
            this.enabled = settings.q;
            this.startTime = settings.p;
            this.appVersion = settings.v;
            BaseBundle bundle = settings.u;
            if (bundle != null) {
                // Set only when the settings carry a bundle; a bundle without the key yields true,
                // while no bundle leaves the field null.
                this.dataCollectionDefault = bundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
