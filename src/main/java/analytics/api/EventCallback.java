/*
 * Callback that takes a string id and an int gid for each event.
 */
package analytics.api;

public interface EventCallback {
    void onEvent(String id, int gid);
}
