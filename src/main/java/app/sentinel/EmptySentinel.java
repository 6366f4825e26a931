package app.sentinel;

public abstract class EmptySentinel {
    /**
     * The class is abstract, so the one shared instance is an anonymous subclass.
     */
    public static final EmptySentinel EMPTY = new EmptySentinel() {
    };
}
