/*
 * Contract for objects that expose a single no-argument start() call.
 */
package app.account.callback;

public interface Startable {
    void start();
}
