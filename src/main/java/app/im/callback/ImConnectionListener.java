/*
 * Callbacks through which command results, errors and connection-state changes reach the app.
 */
package app.im.callback;

public interface ImConnectionListener {

    void onCommandResult(int arg, String errorMsg);

    void onError(int errorCode, String errorMsg);

    void onConnectStateChanged(boolean isConnected);

}
