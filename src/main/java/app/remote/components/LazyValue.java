/*
 * Creates a component's instance once and caches it; the factory gets the container so it can
 * fetch its own dependencies.
 */
package app.remote.components;

/** A component's instance, created by its factory on the first get. */
public final class LazyValue {

    private final ComponentFactory factory;
    private final ComponentContainer container;
    private volatile Object value;
    private volatile boolean created;

    public LazyValue(ComponentFactory factory, ComponentContainer container) {
        this.factory = factory;
        this.container = container;
    }

    public Object get() {
        // Double-checked: created is volatile and set only after value, so a thread that sees true
        // also sees the value, even a null one; if the factory throws, created stays false and the
        // next get tries again.
        if (!created) {
            synchronized (this) {
                if (!created) {
                    value = factory.create(container);
                    created = true;
                }
            }
        }
        return value;
    }
}
