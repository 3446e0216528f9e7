/*
 * Marker interface that declares nothing.
 */
package app.measurement;

public interface IResultCallback {
}
