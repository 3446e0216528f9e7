/*
 * Produces a flag's value on demand for Flag.getValue.
 */
package app.measurement;

public interface ValueSupplier {
    Object get();
}
