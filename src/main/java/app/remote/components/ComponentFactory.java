package app.remote.components;

/** Creates a component from the components it depends on. */
public interface ComponentFactory {

    Object create(ComponentContainer container);
}
