/*
 * Binder callback that receives a list of TriggerUri and hands it to a waiting thread through a
 * shared AtomicReference.
 */
package app.measurement;

import android.os.Parcel;

import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.h0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TriggerUrisCallback extends h0 implements ITriggerUrisCallback {
    public final AtomicReference resultHolder;

    public TriggerUrisCallback(AtomicReference resultHolder) {
        super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
        this.resultHolder = resultHolder;
    }

    @Override
    public final boolean a(int code, Parcel parcel, Parcel reply) {
        // Only transaction code 2 is handled; returning false reports any other code as unhandled.
        if (code != 2) {
            return false;
        }
        ArrayList triggerUris = parcel.createTypedArrayList(TriggerUri.CREATOR);
        g0_2.d(parcel);
        onTriggerUris(triggerUris);
        return true;
    }

    @Override
    public final void onTriggerUris(List list) {
        synchronized (this.resultHolder) {
            this.resultHolder.set(list);
            // Setting and notifying under the holder's monitor lets threads waiting on that same
            // object wake and read the list.
            this.resultHolder.notifyAll();
        }
    }
}
