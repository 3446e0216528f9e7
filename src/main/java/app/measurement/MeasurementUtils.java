/*
 * Helpers used by the service client: converting property records into a Bundle, and handing a
 * Bundle to a receiver. deliverBundle turns a RemoteException into a warning and never rethrows,
 * so a failed reply does not stop its caller.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.u0;

import java.util.List;

public final class MeasurementUtils {
    public final Logger logger;

    public MeasurementUtils(Logger logger) {
        this.logger = logger;
    }

    /**
     * Puts each property's value under its name. Values other than String, Long and Double are left out.
     */
    public static Bundle toBundle(List properties) {
        Bundle bundle = new Bundle();
        for (Object item : properties) {
            // The list is raw; an element that is not a PropertyParcel makes this cast throw
            // ClassCastException.
            PropertyParcel property = (PropertyParcel) item;
            Object value = property.value;
            if (value instanceof String) {
                // A later property with the same name overwrites the earlier value in the Bundle.
                bundle.putString(property.name, (String) value);
            } else if (value instanceof Long) {
                bundle.putLong(property.name, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(property.name, (Double) value);
            }
        }
        return bundle;
    }

    public final void deliverBundle(u0 receiver, Bundle bundle) {
        try {
            receiver.a(bundle);
        } catch (RemoteException e) {
            this.logger.warn.log("Error returning bundle value to receiver: " + e);
        }
    }
}
