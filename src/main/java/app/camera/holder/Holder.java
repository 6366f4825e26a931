/*
 * Mutable single-value box usable both as a Getter and as a Setter, without synchronization.
 */
package app.camera.holder;

public class Holder<T> implements Getter<T>, Setter<T> {
    public T value;


    public Holder(T initial) {
        value = initial;
    }

    @Override
    public void set(T t) {
        value = t;
    }

    @Override
    public T get() {
        return value;
    }

}
