/*
 * Maps tags to callbacks and to stored results. dispatchResult hands a tag's result, or null if
 * none is stored, to that tag's callback, and does nothing when no callback is registered.
 */
package app.net.request2;

import app.net.request.callback.ResultCallback;

import java.util.HashMap;

public class ResultDispatcher {

    public HashMap<Object, ResultCallback> callbacks = new HashMap<Object, ResultCallback>(16);

    public HashMap<Object, RequestInfo> results = new HashMap<Object, RequestInfo>(16);

    public static volatile ResultDispatcher instance;

    public void dispatchResult(Object tag) {
        ResultCallback callback = callbacks.get(tag);
        if (callback != null) {
            callback.onResult(results.get(tag));
        }
    }
}
