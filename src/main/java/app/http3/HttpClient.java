/*
 * Subclass of loopj's AsyncHttpClient that opens up what the base keeps protected. The constructor
 * copies the Apache client, its HttpContext and the URL-encoding flag into public finals. buildUrl
 * and execute forward to the protected getUrlWithQueryString and sendRequest, so callers can build
 * query URLs and send requests with those same pieces.
 */
package app.http3;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Asynchronous client of the web bridge; exposes the pool and context that each request runs with.
 */
public class HttpClient extends AsyncHttpClient {
    public final DefaultHttpClient executorPool;
    public final HttpContext callbackExecutor;
    // Whether URLs built by buildUrl get their spaces encoded
    public final boolean baseURL;

    public HttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        super(fixNoHttpResponseException, httpPort, httpsPort);
        // The cast relies on AsyncHttpClient building its client as a DefaultHttpClient; any other
        // type would throw here.
        this.executorPool = (DefaultHttpClient) getHttpClient();
        this.callbackExecutor = getHttpContext();
        // A snapshot: a later setURLEncodingEnabled call does not change this field.
        this.baseURL = isUrlEncodingEnabled();
    }

    public static String buildUrl(boolean encode, String url, RequestParams params) {
        return getUrlWithQueryString(encode, url, params);
    }

    public RequestHandle execute(DefaultHttpClient client, HttpContext context, HttpUriRequest request,
            String contentType, ResponseHandlerInterface handler, Context ctx) {
        return sendRequest(client, context, request, contentType, handler, ctx);
    }
}
