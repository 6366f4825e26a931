/*
 * Marker type with no methods, parameterized by the observer interface.
 */
package app.event3;

public interface Subscriber<Observer> {

}
