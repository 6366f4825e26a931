/*
 * Marker interface with no methods to implement.
 */
package app.hotfix.remote;

public interface HotfixListener {
}
