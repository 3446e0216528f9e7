/*
 * Fetches user properties from the bound measurement service in one of two modes set by the
 * constructor. Mode 0 converts the result to a Bundle and always delivers it to a u0 receiver,
 * empty on failure. Mode 1 stores the list in a shared AtomicReference under its lock and wakes a
 * waiter, storing an empty list on failure. Both reset the client's idle timer after a successful
 * call.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.u0;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesTask implements Runnable {
    public final int mode;
    public final RequestInfo request;
    public final String eventName;
    public final String origin;
    public final boolean flag;
    /**
     * Holds a u0 receiver in mode 0 and an AtomicReference in mode 1; run casts it according to
     * mode.
     */
    public final Object callback;
    public final ServiceClient service;

    public UserPropertiesTask(ServiceClient service, String eventName, String origin, RequestInfo request, boolean flag, u0 receiver) {
        this.mode = 0;
        this.eventName = eventName;
        this.origin = origin;
        this.request = request;
        this.flag = flag;
        this.callback = receiver;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                RequestInfo request = this.request;
                String origin = this.origin;
                String eventName = this.eventName;
                u0 receiver = (u0) this.callback;
                ServiceClient client = this.service;
                // Starts empty so that any failure path still hands the receiver a valid Bundle.
                Bundle bundle = new Bundle();
                try {
                    MeasurementService boundService = client.boundService;
                    if (boundService != null) {
                        bundle = MeasurementUtils.toBundle(
                                boundService.getUserPropertiesForApp(eventName, origin, this.flag, request));
                        // The return still runs the finally block, so the receiver gets the
                        // converted bundle.
                        client.resetIdleTimer();
                        return;
                    }
                    // Not connected: logs, then falls through to the finally with the empty
                    // bundle.
                    client.getLogger().error.logWithTwo("Failed to get user properties; not connected to service", eventName, origin);
                } catch (RemoteException e) {
                    client.getLogger().error.logWithTwo("Failed to get user properties; remote exception", eventName, e);
                    return;
                } finally {
                    // Runs on every path, including the early returns, so the receiver is called
                    // exactly once per run.
                    client.getUtils().deliverBundle(receiver, bundle);
                }
                break;
            }
            default: {
                AtomicReference atomicReference = (AtomicReference) this.callback;
                // The service call, the set and the notify all happen while holding the
                // reference's monitor, as Object.notify requires.
                synchronized (atomicReference) {
                    try {
                        ServiceClient client = this.service;
                        MeasurementService boundService = client.boundService;
                        if (boundService != null) {
                            if (TextUtils.isEmpty(null)) {
                                atomicReference.set(
                                        boundService.getUserPropertiesForApp(this.eventName, this.origin, this.flag, this.request));
                            } else {
                                atomicReference.set(
                                        boundService.getUserProperties(null, this.eventName, this.origin, this.flag));
                            }
                            this.service.resetIdleTimer();
                        } else {
                            client.getLogger().error.logWithThree("(legacy) Failed to get user properties; not connected to service", null, this.eventName, this.origin);
                            // Failure stores an empty list rather than leaving the previous value
                            // in place.
                            atomicReference.set(Collections.EMPTY_LIST);
                        }
                    } catch (RemoteException e) {
                        this.service.getLogger().error.logWithThree("(legacy) Failed to get user properties; remote exception", null, this.eventName, e);
                        atomicReference.set(Collections.EMPTY_LIST);
                    } finally {
                        // Wakes one thread waiting on this reference, whether the call succeeded
                        // or failed.
                        atomicReference.notify();
                    }
                }
                break;
            }
        }
    }

    /**
     * Mode-1 constructor; its parameter order differs from the mode-0 one, with the result holder
     * second.
     */
    public UserPropertiesTask(ServiceClient service, AtomicReference resultHolder, String eventName, String origin, RequestInfo request, boolean flag) {
        this.mode = 1;
        this.callback = resultHolder;
        this.eventName = eventName;
        this.origin = origin;
        this.request = request;
        this.flag = flag;
        this.service = service;
    }
}
