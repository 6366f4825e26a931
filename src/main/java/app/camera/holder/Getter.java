/*
 * Supplies a value on demand; callers read it each time it is needed.
 */
package app.camera.holder;

public interface Getter<T> {
    T get();
}
