/*
 * Receives a text request's outcome: the status code, body and headers on success, or a code with
 * two error texts on failure.
 */
package app.net.request.callback;

import java.util.List;
import java.util.Map;

public abstract class TextResponseListener<T> {
    public abstract void onSuccess(int code, String res, Map<String, List<String>> heads);

    public abstract void onFailure(int code, String errData, String errMsg);

}
