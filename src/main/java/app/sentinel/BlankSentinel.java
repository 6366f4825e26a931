/*
 * Declares an abstract type with one shared empty instance, EMPTY.
 */
package app.sentinel;

public abstract class BlankSentinel {
    public static final BlankSentinel EMPTY = new BlankSentinel() {
    };
}
