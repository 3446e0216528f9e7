/*
 * The descriptor given to the constructor is attached for queryLocalInterface and is also compared
 * with the token of every incoming user call. A subclass's a() therefore sees data already past
 * the token. A false result from a() reports the code as unhandled.
 */
package com.google.android.gms.internal.measurement;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub base: checks the caller's interface token and hands call codes to a().
 */
public abstract class h0 extends Binder implements IInterface {
    public h0(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are Binder's own system transactions, and they keep
        // the default handling.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // enforceInterface throws SecurityException on a mismatched token; ParcelTest finds that
        // exception in the reply.
        data.enforceInterface(getInterfaceDescriptor());
        return a(code, data, reply);
    }

    public abstract boolean a(int code, Parcel data, Parcel reply);
}
