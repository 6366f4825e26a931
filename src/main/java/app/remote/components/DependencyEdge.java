package app.remote.components;

/** A component's dependency on a type: required ones must be provided, optional ones read null. */
public final class DependencyEdge {

    public final Class<?> anInterface;
    /** 1 required, 0 optional. */
    public final int type;

    public DependencyEdge(Class<?> anInterface, int type) {
        this.anInterface = anInterface;
        this.type = type;
    }

    public static DependencyEdge required(Class<?> anInterface) {
        return new DependencyEdge(anInterface, 1);
    }

    public static DependencyEdge optional(Class<?> anInterface) {
        return new DependencyEdge(anInterface, 0);
    }

    public boolean isRequired() {
        return type == 1;
    }
}
