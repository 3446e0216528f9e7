/*
 * Stores user properties per app id, then by property name, so a later property with the same name
 * replaces the earlier one but keeps its original insertion order. getUserProperties and
 * getUserPropertiesForApp return a copied list of that app's properties, or an empty list for an
 * unknown app id, and ignore the event name, origin and flag arguments.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the measurement service that ServiceClient binds to, which does not run here. It
 * keeps user properties per app id and returns them; every other call is unsupported.
 */
public final class StubMeasurementService implements MeasurementService {
    public final Map<String, Map<String, PropertyParcel>> propertiesByApp = new HashMap<>();

    @Override
    public synchronized void setPropertyBundle(PropertyParcel propertyParcel, RequestInfo request) {
        this.propertiesByApp.computeIfAbsent(request.appId, appId -> new LinkedHashMap<>())
                .put(propertyParcel.name, propertyParcel);
    }

    @Override
    public synchronized List getUserProperties(String appId, String eventName, String origin, boolean flag) {
        return new ArrayList<>(this.propertiesByApp.getOrDefault(appId, new LinkedHashMap<>()).values());
    }

    @Override
    public List getUserPropertiesForApp(String eventName, String origin, boolean flag, RequestInfo request) {
        return getUserProperties(request.appId, eventName, origin, flag);
    }

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Not served by the stand-in");
    }

    @Override
    public IBinder asBinder() {
        throw unsupported();
    }

    @Override
    public void beginAdUnit(RequestInfo request) {
        throw unsupported();
    }

    @Override
    public byte[] getEventBytes(String appId, EventParcel eventParcel) {
        throw unsupported();
    }

    @Override
    public void endSession(RequestInfo request) {
        throw unsupported();
    }

    @Override
    public String getAppName(RequestInfo request) {
        throw unsupported();
    }

    @Override
    public void resetAnalyticsData(long timestamp, String name, String value, String appId) {
        throw unsupported();
    }

    @Override
    public void disconnectSession(RequestInfo request) {
        throw unsupported();
    }

    @Override
    public List getConditionalUserProperties(String appId, String origin, String name) {
        throw unsupported();
    }

    @Override
    public List getConditionalUserPropertiesInApp(String origin, String name, RequestInfo request) {
        throw unsupported();
    }

    @Override
    public void setDefaultEventParameters(EventParcel eventParcel, RequestInfo request) {
        throw unsupported();
    }

    @Override
    public void setEventListener(IEventListener eventListener, RequestInfo request) {
        throw unsupported();
    }

    @Override
    public void flushEvents(RequestInfo request) {
        throw unsupported();
    }

    @Override
    public void startSession(RequestInfo request) {
        throw unsupported();
    }

    @Override
    public BundleParcel getSessionInfo(RequestInfo request) {
        throw unsupported();
    }

    @Override
    public void sendEventCallback(RequestInfo request, Bundle bundle, ITriggerUrisCallback triggerUrisCallback) {
        throw unsupported();
    }

    @Override
    public void onStart(RequestInfo request) {
        throw unsupported();
    }

    @Override
    public void performAction(Bundle bundle, RequestInfo request) {
        throw unsupported();
    }

    @Override
    public void registerBundleCallback(RequestInfo request, IBundleCallback bundleCallback, IResultCallback resultCallback) {
        throw unsupported();
    }

    @Override
    public void resetSessionData(RequestInfo request) {
        throw unsupported();
    }

    @Override
    public void registerDataChangeListener(RequestInfo request, IDataChangeListener dataChangeListener) {
        throw unsupported();
    }

    @Override
    public List queryTriggerUris(Bundle bundle, RequestInfo request) {
        throw unsupported();
    }
}
