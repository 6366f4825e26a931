/*
 * Receives a new value; Holder implements it as its write side.
 */
package app.camera.holder;

public
interface Setter<T> {
    void set(T t);
}
