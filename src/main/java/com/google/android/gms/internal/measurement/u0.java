package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Implemented by the caller to receive a reply.
 */
public interface u0 {
    void a(Bundle bundle) throws RemoteException;
}
