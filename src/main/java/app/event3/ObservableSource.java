/*
 * Declares how a Subscriber for a given observer type is registered.
 */
package app.event3;

public interface ObservableSource<Observer> {

    void subscribe(Subscriber<Observer> observer);
}
