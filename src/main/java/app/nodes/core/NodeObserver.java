/*
 * An empty interface that declares no methods or constants at all.
 */
package app.nodes.core;

public interface NodeObserver {
}
