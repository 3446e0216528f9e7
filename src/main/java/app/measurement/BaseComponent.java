/*
 * Base that keeps the RuntimeContext handed to it for subclasses to use.
 */
package app.measurement;

public abstract class BaseComponent {
    public final RuntimeContext runtimeContext;

    public BaseComponent(RuntimeContext runtimeContext) {
        this.runtimeContext = runtimeContext;
    }
}
