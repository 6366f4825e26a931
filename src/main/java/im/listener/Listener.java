/*
 * Generic interface with no methods, typed by the message it concerns.
 */
package im.listener;

public interface Listener<T> {

}
