/*
 * Declares the calls a client makes on the bound measurement service; most take a RequestInfo for
 * the calling app, and results come back either as return values or through callback interfaces
 * such as ITriggerUrisCallback.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface to the measurement service. The boundService may be null while disconnected.
 */
public interface MeasurementService extends IInterface {
    void beginAdUnit(RequestInfo request);

    byte[] getEventBytes(String appId, EventParcel eventParcel);

    void endSession(RequestInfo request);

    String getAppName(RequestInfo request);

    void resetAnalyticsData(long timestamp, String name, String value, String appId);

    void disconnectSession(RequestInfo request);

    List getConditionalUserProperties(String appId, String origin, String name);

    List getConditionalUserPropertiesInApp(String origin, String name, RequestInfo request);

    void setDefaultEventParameters(EventParcel eventParcel, RequestInfo request);

    void setEventListener(IEventListener eventListener, RequestInfo request);

    void flushEvents(RequestInfo request);

    void startSession(RequestInfo request);

    BundleParcel getSessionInfo(RequestInfo request);

    /**
     * TriggerUrisCallback implements this callback type and stores the delivered list in a shared
     * AtomicReference.
     */
    void sendEventCallback(RequestInfo request, Bundle bundle, ITriggerUrisCallback triggerUrisCallback);

    void setPropertyBundle(PropertyParcel propertyParcel, RequestInfo request);

    /**
     * Takes the app id directly, where getUserPropertiesForApp identifies the app by RequestInfo;
     * both may throw RemoteException, which UserPropertiesTask catches.
     */
    List getUserProperties(String appId, String eventName, String origin, boolean flag) throws RemoteException;

    /**
     * UserPropertiesTask turns the returned list into a Bundle with MeasurementUtils.toBundle for
     * its u0 receiver.
     */
    List getUserPropertiesForApp(String eventName, String origin, boolean flag, RequestInfo request) throws RemoteException;
    void onStart(RequestInfo request);
    void performAction(Bundle bundle, RequestInfo request);
    void registerBundleCallback(RequestInfo request, IBundleCallback bundleCallback, IResultCallback resultCallback);
    void resetSessionData(RequestInfo request);
    void registerDataChangeListener(RequestInfo request, IDataChangeListener dataChangeListener);
    List queryTriggerUris(Bundle bundle, RequestInfo request);
}
