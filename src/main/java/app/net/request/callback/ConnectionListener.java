/*
 * Receives download progress, connection and error events.
 */
package app.net.request.callback;

public interface ConnectionListener {

    void onProgress(int pos);

    void onConnected();

    void onError(String errCode, Exception e);

}
