/*
 * Notified with the session id when a session starts and when it ends.
 */
package analytics.api;

public interface SessionListener {
    void onSessionStart(String sessionId);

    void onSessionEnd(String sessionId);
}
