/*
 * Makes loopj requests blocking by overriding sendRequest to run each request on the caller's
 * thread instead of the client's thread pool.
 */
package app.http3;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Client that runs each request on the calling thread, so the handler has its result when execute returns.
 */
public class RequestExecutor extends HttpClient {

    public RequestExecutor() {
        super(false, 80, 443);
    }

    @Override
    protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest request,
            String contentType, ResponseHandlerInterface handler, Context context) {
        // The base sendRequest, which would set this header, is bypassed here.
        if (contentType != null) {
            request.addHeader("Content-Type", contentType);
        }
        // Synchronous mode makes the handler call back on this thread, not through a Looper.
        handler.setUseSynchronousMode(true);
        newAsyncHttpRequest(client, httpContext, request, contentType, handler, context).run();
        return new RequestHandle(null);
    }
}
