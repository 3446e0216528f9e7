/*
 * Parcelable base that fixes describeContents at 0, declaring no special contents such as file
 * descriptors.
 */
package app.parcel;

import android.os.Parcelable;

public abstract class ParcelBase implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
