package app.remote.components;

/** What a component factory reads its dependencies from. */
public interface ComponentContainer {

    /** The component that provides the type, or null when no component does. */
    <T> T get(Class<T> type);
}
