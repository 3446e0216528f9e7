/*
 * Base for an object tied to an owner, with a thread check that each subclass defines.
 */
package app.core;

public abstract class Component {
    public final Object owner;

    public Component(Object owner) {
        this.owner = owner;
    }

    public abstract void checkThread();
}
