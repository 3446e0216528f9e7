/*
 * Marker interface with no methods.
 */
package app.measurement;

public interface IBundleCallback {
}
