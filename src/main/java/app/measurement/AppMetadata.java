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

    /**
     * Only the application context is kept, so an Activity passed in is not held. With no settings
     * object, the identifiers stay null, enabled stays true and dataCollectionDefault stays null.
     */
    public AppMetadata(Context context, b1_2 firebaseAnalytics, Long firstOpenTime) {
        Boolean bool = null;
        Checks.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Checks.checkNotNull(applicationContext);
        this.context = applicationContext;
        this.firstOpenTime = firstOpenTime;
        if (firebaseAnalytics != null) {
            this.settings = firebaseAnalytics;
            this.appId = firebaseAnalytics.t;
            this.gmpAppId = firebaseAnalytics.s;
            this.appInstanceId = firebaseAnalytics.r;
            this.enabled = firebaseAnalytics.q;
            this.startTime = firebaseAnalytics.p;
            this.appVersion = firebaseAnalytics.v;
            BaseBundle bundle = firebaseAnalytics.u;
            if (bundle != null) {
                // Missing key means true. dataCollectionDefault is left null only when the
                // settings object has no bundle.
                bool = bundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
            this.dataCollectionDefault = bool;
        }
    }
}
