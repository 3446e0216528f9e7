/*
 * The CREATOR built with type 2 reads the layout that writeToParcel produces, so the two must
 * change together. A null uri writes an empty header, which reads back as a TriggerUri holding
 * null.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.serialization.ParcelWriter;

/**
 * A trigger URI, written as field 1 inside a length header.
 */
public final class TriggerUri extends ParcelBase {
    public static final Parcelable.Creator<TriggerUri> CREATOR = new ParcelCreator(2);
    public final String uri;

    public TriggerUri(String uri) {
        this.uri = uri;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        // Field id 1 is the only field that ParcelCreator reads for this type.
        ParcelWriter.writeString(parcel, 1, this.uri);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
