package app.serialization;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Writes a header or a field as its id, a length and then its body. A null value writes nothing.
 */
public final class ParcelWriter {
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(id);
        // Placeholder for the length, filled in by finishHeader.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeBundle(Parcel parcel, int field, Bundle bundle) {
        if (bundle != null) {
            int start = beginHeader(parcel, field);
            parcel.writeBundle(bundle);
            finishHeader(parcel, start);
        }
    }

    public static void writeString(Parcel parcel, int field, String value) {
        if (value != null) {
            int start = beginHeader(parcel, field);
            parcel.writeString(value);
            finishHeader(parcel, start);
        }
    }
}
