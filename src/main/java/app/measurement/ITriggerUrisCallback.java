/*
 * Callback that is handed a raw list of trigger URIs in a single call.
 */
package app.measurement;

import java.util.List;

public interface ITriggerUrisCallback {
    void onTriggerUris(List list);
}
