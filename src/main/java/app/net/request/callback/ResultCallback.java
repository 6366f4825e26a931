/*
 * Receives the RequestInfo stored for a tag when ResultDispatcher dispatches it.
 */
package app.net.request.callback;

import app.net.request2.RequestInfo;

public interface ResultCallback {
    void onResult(RequestInfo res);
}
