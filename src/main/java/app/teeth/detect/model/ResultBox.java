/*
 * Mutable single-value holder whose value callers can read or replace.
 */
package app.teeth.detect.model;

public class ResultBox<T> {
    public T value;

    public ResultBox(T val) {
        this.value = val;
    }
}
