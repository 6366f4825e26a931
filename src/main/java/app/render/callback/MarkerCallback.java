/*
 * Declares an empty marker subtype of ElementBase that has no methods.
 */
package app.render.callback;

public interface MarkerCallback extends ElementBase {
}
