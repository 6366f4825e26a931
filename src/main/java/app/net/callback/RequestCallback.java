/*
 * Adapts OkHttp's Callback to three hooks tied to the stored request: onSuccess gets the response
 * wrapped in HttpResponse, onError gets the failure, and onCancelled, which does nothing unless
 * overridden, gets any call that was cancelled.
 */
package app.net.callback;

import app.http2.HttpRequest;
import app.http2.HttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class RequestCallback
{
    public Callback responseCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e)
        {
            // Cancellation is checked first, so a cancelled call reaches onCancelled whether
            // OkHttp reported a failure or a response.
            if (call != null && call.isCanceled())
                onCancelled(request);
            else
                onError(request, e);
        }

        @Override
        public void onResponse(Call call, Response response)
            throws IOException
        {
            if (call != null && call.isCanceled())
                onCancelled(request);
            else
                onSuccess(new HttpResponse(request, response));
        }

    };

    /**
     * Must be set before the call completes; the hooks receive this field, not anything taken from
     * the Call.
     */
    public HttpRequest request;


    public RequestCallback()
    {
    }

    public void onCancelled(HttpRequest httpRequest)
    {
    }

    public abstract void onError(HttpRequest httpRequest, Exception exception);

    public abstract void onSuccess(HttpResponse httpResponse);
}
