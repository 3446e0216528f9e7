/*
 * Throws when a Parcel still has bytes after reading, so trailing data is refused rather than
 * ignored; dataAvail counts the bytes from the current position to the end.
 */
package com.google.android.gms.internal.measurement;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class g0_2 {
    public static void d(Parcel parcel) {
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }
}
