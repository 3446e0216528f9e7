package app.measurement;

/**
 * Names the app that a request to the service is made for.
 */
public final class RequestInfo {
    public final String appId;

    public RequestInfo(String appId) {
        this.appId = appId;
    }
}
