/*
 * Generic single-method callback that hands back one selected value of type T.
 */
package app.callback;

public interface CitySelectCallback<T> {

    void accept(T value);
}
