/*
 * Runs blocking text HTTP requests through a shared HttpManager, and tracks each one in
 * pendingRequests, keyed by URL, while it runs. executeTextRequest builds the request from headers
 * and form fields, registers it and runs it with fixed timeouts. In finally it removes the request
 * and reports the outcome to the listener. For failed requests whose URL contains vip/,
 * reportException rewrites the exception's message.
 */
package app.net.request2;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import app.net.request.callback.TextResponseListener;
import camera.sdk.device.PictureUtils;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import app.http2.HttpResponse;
import app.http2.RequestOptions;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class HttpRequestManager {

    public static volatile HttpRequestManager instance;

    /**
     * Requests in flight, keyed by URL, with the map created lazily. Two concurrent requests to
     * the same URL share one key, so the later put replaces the earlier one.
     */
    public Map<String, HttpRequest> pendingRequests;
    public Map<String, HttpRequest> cachedRequests;

    public HttpManager httpClient;

    /**
     * Double-checked lazy creation. The client is set before the manager is published to the
     * volatile instance, so no thread sees a manager without one.
     */
    public static HttpRequestManager getInstance() {
        if (instance == null) {
            synchronized (HttpRequestManager.class) {
                if (instance == null) {
                    HttpRequestManager manager = new HttpRequestManager();
                    manager.httpClient = HttpManager.getInstance();
                    instance = manager;
                }
            }
        }
        return instance;

    }

    /**
     * Acts only when the URL part before the first ? contains vip/; for example, a/vip/info?id=3
     * gives the tag a/vip/info. It then sets the exception's detailMessage by reflection and
     * swallows any failure.
     */
    public static void reportException(Exception e, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String[] arr = url.split("\\?");
            String tag = "";
            if (arr != null && arr.length != 0) {
                tag = arr[0];
            }
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            if (!tag.contains("vip/")) {
                return;
            }
            String msg = "myxj_report: request exception [" + tag + "]. " + e.getMessage();

            try {
                PictureUtils.setFieldValue(e, "detailMessage", msg);
            } catch (Exception err) {
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Locks the manager, as the registration block in executeTextRequest does. Returns null when
     * nothing is registered under url.
     */
    public final synchronized HttpRequest removeRequest(String url) {
        if (pendingRequests == null) {
            return null;
        }
        if (pendingRequests.containsKey(url)) {
            return pendingRequests.remove(url);
        }
        return null;
    }

    /**
     * Blocks the calling thread until the request finishes. On success it returns the body text,
     * which may be null; on failure it returns text starting with error_io_exception: or
     * error_exception:.
     */
    public String executeTextRequest(String url, HashMap<String, String> headers, HashMap<String, String> formField, TextResponseListener responseListener) {
        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        HttpResponse response = null;
        int code = -1;
        String body = null;
        Map<String, List<String>> heads = null;
        // Header and form entries with a null name or value are skipped.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                if (name != null && value != null) {
                    request.addHeader(name, value);
                }
            }
        }
        if (formField != null) {
            for (Map.Entry<String, String> entry : formField.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                if (name != null && value != null) {
                    request.addFormField(name, value);
                }
            }
        }
        // The URL as the request stores it is the tracking key, and is also the URL passed to
        // reportException.
        String requestUrl = request.url;
        synchronized (this) {
            if (pendingRequests == null) {
                pendingRequests = new HashMap<String, HttpRequest>(16);
            }
            pendingRequests.put(requestUrl, request);
        }
        try {
            RequestOptions options = new RequestOptions();
            // 20 seconds to connect and 60 seconds to read.
            options.connectTimeout = 20 * 1000;
            options.readTimeout = 60 * 1000;
            response = httpClient.execute2(request, options);
            Response httpResponse = response.response;
            // A wrapper without an okhttp Response leaves code at -1 and heads null.
            if (httpResponse != null) {
                code = httpResponse.code();
            }
            body = response.getBodyString();
            if (httpResponse != null) {
                heads = httpResponse.headers().toMultimap();
            }
            Debug.d("httpclient", heads + "executeRequestWithTextResponse response str=" + body, null);
        } catch (IOException e) {
            body = "error_io_exception:" + e;
            Debug.g(e);
            reportException(e, requestUrl);
        } catch (Exception e) {
            body = "error_exception:" + e;
            Debug.e("Exception --> " + e);
            reportException(e, requestUrl);
        } finally {
            // Runs after both success and failure, so the request does not stay in
            // pendingRequests.
            removeRequest(requestUrl);
            // response stays null when the request failed; body then holds only the error text
            if (response != null && body != null) {
                // onSuccess is called for any status code, error codes included, as long as a body
                // string came back.
                if (responseListener != null) {
                    Debug.d("httpclient", "executeRequestWithTextResponse response str=" + body, null);
                    responseListener.onSuccess(code, body, heads);
                }
            } else if (responseListener != null) {
                // The code passed is -1 when no response arrived, and both message texts are
                // fixed.
                responseListener.onFailure(code, "服务端返回空数据", "服务端返回的错误");
            }
        }

        return body;
    }
}
