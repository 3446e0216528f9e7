/*
 * Wraps a Bundle so it can cross a Binder call; writeToParcel emits one field, numbered 1, inside
 * a header.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.serialization.ParcelWriter;

public final class BundleParcel extends ParcelBase {
    public static final Parcelable.Creator<BundleParcel> CREATOR = new ParcelCreator(1);
    public final Bundle extras;

    public BundleParcel(Bundle bundle) {
        this.extras = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns the position that finishHeader needs, so every field write must sit
        // between the two calls.
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 1, this.extras);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
