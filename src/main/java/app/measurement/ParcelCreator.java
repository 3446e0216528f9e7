/*
 * createFromParcel consumes one header-wrapped object from the current position and stops at its
 * end. Several objects written back to back can therefore be read one after another, as ParcelTest
 * does.
 */
package app.measurement;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back what ParcelWriter wrote: type 1 is a BundleParcel, type 2 a TriggerUri. Fields other
 * than field 1 are skipped.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int id = parcel.readInt();
        // Any other first int means the position is not at the start of an object; the value read
        // is printed in hex.
        if (id != 20293) {
            throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(id));
        }
        // The stored length counts the bytes after itself, so adding the position reached after
        // reading it gives the absolute end; e.g. length 24 read leaving position 8 gives end 32.
        int end = parcel.readInt() + parcel.dataPosition();
        Bundle bundle = null;
        String uri = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            // Fields use the same id-plus-length layout, so each field's end is found the same
            // way.
            int fieldEnd = parcel.readInt() + parcel.dataPosition();
            if (field == 1 && this.type == 1) {
                bundle = parcel.readBundle(getClass().getClassLoader());
            } else if (field == 1) {
                uri = parcel.readString();
            }
            // Jumping to fieldEnd skips fields that are not read, and it overrides however much
            // readBundle or readString actually consumed.
            parcel.setDataPosition(fieldEnd);
        }
        // When field 1 is absent, the object is still built, holding null.
        return this.type == 1 ? new BundleParcel(bundle) : new TriggerUri(uri);
    }

    @Override
    public final Object[] newArray(int size) {
        // Only type 1 picks BundleParcel; any other type value, not just 2, gives TriggerUri.
        return this.type == 1 ? new BundleParcel[size] : new TriggerUri[size];
    }
}
