/*
 * Interface declaring no methods.
 */
package app.measurement;

public interface IDataChangeListener {
}
