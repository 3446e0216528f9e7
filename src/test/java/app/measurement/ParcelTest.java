/*
 * Robolectric tests of the parcel layout and of the trigger-URI Binder callback. The first test
 * writes objects back to back in one Parcel and reads them in order with the creators. The others
 * drive TriggerUrisCallback through transact, using parcels built by triggerUris, and check the
 * reply, the holder and the waiting thread.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;

import app.serialization.ParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
    /**
     * The token that triggerUris writes and the callback accepts; any other string is refused.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.measurement.internal.ITriggerUrisCallback";

    @Test
    public void creatorReadsBackItsFieldAndRejectsAWrongHeader() {
        Bundle extras = new Bundle();
        extras.putLong("count", 3L);
        Parcel parcel = Parcel.obtain();
        new BundleParcel(extras).writeToParcel(parcel, 0);
        // A field that the creator does not know is skipped.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 5, "unknown");
        ParcelWriter.writeString(parcel, 1, "content://trigger/1");
        ParcelWriter.finishHeader(parcel, start);
        // A stray int after the two objects; it is not the header id, so the third read throws.
        parcel.writeInt(1);
        // Rewind so the creators read from the start of what was written.
        parcel.setDataPosition(0);
        // This reads the first object, and the next creator call resumes where this one stopped.
        assertEquals(3L, BundleParcel.CREATOR.createFromParcel(parcel).extras.getLong("count"));
        // Field 5 is skipped, and field 1 is taken as the uri.
        assertEquals("content://trigger/1", TriggerUri.CREATOR.createFromParcel(parcel).uri);
        assertThrows(BadParcelableException.class, () -> TriggerUri.CREATOR.createFromParcel(parcel));
    }

    private static Parcel triggerUris(String... uris) {
        Parcel data = Parcel.obtain();
        // The token comes first because onTransact enforces it before the body is read.
        data.writeInterfaceToken(DESCRIPTOR);
        // writeTypedList writes the count and then each TriggerUri through its writeToParcel.
        data.writeTypedList(List.of(uris).stream().map(TriggerUri::new).collect(Collectors.toList()));
        return data;
    }

    @Test
    public void transactionFillsHolderAndWakesTheWaiter() throws Exception {
        AtomicReference<List> holder = new AtomicReference<>();
        // Waits on holder's monitor until a list is set, so passing shows that the callback
        // notifies holder after storing the list.
        FutureTask<List> waiter = new FutureTask<>(() -> {
            synchronized (holder) {
                while (holder.get() == null) {
                    holder.wait();
                }
                return holder.get();
            }
        });
        new Thread(waiter).start();
        // Code 2 is the one the callback handles, and true means the transaction was taken.
        assertTrue(new TriggerUrisCallback(holder).transact(2, triggerUris("content://a", "content://b"), Parcel.obtain(), 0));
        List<Object> uris = (List<Object>) waiter.get(5, TimeUnit.SECONDS).stream()
                .map(new PropertyExtractor()).collect(Collectors.toList());
        assertEquals(List.of("content://a", "content://b"), uris);
    }

    @Test
    public void otherCodesWrongTokensAndUnreadDataAreRefused() throws Exception {
        AtomicReference<List> holder = new AtomicReference<>();
        TriggerUrisCallback callback = new TriggerUrisCallback(holder);
        // Code 3 is not handled, so transact returns false.
        assertFalse(callback.transact(3, triggerUris("content://a"), Parcel.obtain(), 0));

        // A local transaction, like a remote one, hands the exception back in the reply.
        Parcel foreign = Parcel.obtain();
        foreign.writeInterfaceToken("other.Interface");
        Parcel reply = Parcel.obtain();
        callback.transact(2, foreign, reply, 0);
        assertThrows(SecurityException.class, reply::readException);

        Parcel unread = triggerUris("content://a");
        // An extra int after the list is left unread, and it leads to a BadParcelableException,
        // the kind that g0_2.d throws.
        unread.writeInt(7);
        reply = Parcel.obtain();
        callback.transact(2, unread, reply, 0);
        assertThrows(BadParcelableException.class, reply::readException);
        // Neither refused transaction stored anything in the holder.
        assertNull(holder.get());
    }
}
