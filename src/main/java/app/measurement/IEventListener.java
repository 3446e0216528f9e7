/*
 * Interface with no members.
 */
package app.measurement;

public interface IEventListener {
}
