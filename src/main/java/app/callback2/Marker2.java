/*
 * Empty marker interface with no methods to implement.
 */
package app.callback2;

public interface Marker2 {
}
