/*
 * Implements the web view's request-proxy callbacks on top of the app's HTTP client. Page-ready
 * and intent events are handed to ScriptCallbackHelper, several callbacks only show a toast naming
 * the event, and the permission and share checks return false. sendRequest and sendGetRequest turn
 * string maps into Apache headers and request parameters, run the request through the shared
 * RequestExecutor, and return the string their handler left in a one-slot array. sharePageInfo
 * downloads into a local file through the lazily created shared HttpClient.
 */
package app.web.bridge;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.smtt.sdk.WebView;

import app.common.util2.CommonUtils;
import app.http3.EntityResponseHandler;
import app.http3.HttpClient;
import app.http3.HttpClientManager;
import app.http3.RequestExecutor;
import app.http3.StringResponseHandler;
import app.main.http.handler.FileResponseHandler;
import app.webview.callback.RequestProxyCallback;
import app.webview.callback.ScriptCallbackHelper;
import app.webview.command.WebLoginCallback;
import app.webview.command.RequestConfig;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicHeader;

public class WebViewRequestHandler implements RequestProxyCallback {

    @Override
    public void onWebViewReady(Context context, android.webkit.WebView webView, String url) {
        ScriptCallbackHelper.onPostMessage(this, context, webView, url);
    }

    @Override
    public boolean tryOpenIntent(Context context, Intent intent) {
        return ScriptCallbackHelper.handleIntent(this, context, intent);
    }

    @Override
    public boolean hasPermission(Context context, String method) {
        return false;
    }

    /**
     * Only shows a toast naming the event with the flag appended, e.g.
     * "onWebViewLoadingStateChanged true".
     */
    @Override
    public void setLoadingVisible(Context context, boolean isShow) {
        CommonUtils.showToast("onWebViewLoadingStateChanged " + isShow);
    }

    @Override
    public void setLoadingEnabled(Context context, boolean isEnable) {
        CommonUtils.showToast("onWebViewBouncesEnableChanged " + isEnable);
    }

    @Override
    public void onWebViewClosedLegacy(Context activity, WebView webView, String url) {
        CommonUtils.showToast("onRequestProxyShowError");
    }

    @Override
    public void login(Context context, boolean isTitleVisible, String title, String url, WebLoginCallback callback) {
        CommonUtils.showToast("onOpenWebViewActivity");
    }

    /**
     * Shows the base64 data in a toast and reports the fixed result "test" to the callback, which
     * must therefore be non-null.
     */
    @Override
    public void sharePhoto(Context context, String base64, String name, int sence, ShareResultCallback callback) {
        CommonUtils.showToast("onWebViewSharePhoto:" + base64);
        callback.onResult("test");
    }

    /**
     * Downloads from the URL built from the client's base URL and title into the file at path
     * content. It then reports only success or failure to the callback, passing on neither the
     * status nor the file.
     */
    @Override
    public void sharePageInfo(Context context, String title, String content,
             ShareInfoCallback callback) {
        if (HttpClientManager.httpClient == null) {
            // synchronized块目的是低概率的情况里实例化时，在并发时防止重复实例化，达到单例的目的
            synchronized (HttpClientManager.class) {
                if (HttpClientManager.httpClient == null) {
                    HttpClientManager.httpClient = new HttpClient(false, 80, 443);
                }
            }
        }
        HttpClient httpClient = HttpClientManager.httpClient;
        FileResponseHandler fileResponseHandler = new FileResponseHandler(new File(content)) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                callback.onFailure();
            }
        };


        httpClient.execute(httpClient.executorPool, httpClient.callbackExecutor,
                new HttpGet(HttpClient.buildUrl(httpClient.baseURL, title, null)), null, fileResponseHandler, null);

    }

    /**
     * Sends a POST to url exactly as given, without joining it to a base URL. Returns whatever the
     * handler has stored in finalResponse[0] by the time execute returns, or null if nothing was
     * stored.
     */
    @Override
    public String sendRequest(Context context, String url, HashMap<String, String> params,
            HashMap<String, String> headers, RequestConfig config) {
        Header[] headers2 = null;
        // A null or empty header map leaves headers2 null, so no headers are set later. Each entry
        // becomes one BasicHeader in HashMap iteration order; for example, {A=1, B=2} fills
        // indexes 0 and 1.
        if(headers != null && headers.size() > 0) {
            headers2 = new Header[headers.size()];
            int index = 0;
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headers2[index] = new BasicHeader(entry.getKey(), entry.getValue());
                index++;
            }
        }

        RequestParams requestParams = new RequestParams();
        // Each parameter is added as a string field; a null or empty map adds nothing.
        if(params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.put(entry.getKey(), entry.getValue());
            }
        }
        RequestExecutor httpClient = HttpClientManager.getRequestExecutor();
        // the handler writes the response into finalResponse[0]
        final String[] finalResponse = new String[1];
        AsyncHttpResponseHandler handler = new EntityResponseHandler(httpClient, finalResponse);
        HttpPost post = new HttpPost(URI.create(url).normalize());
        try {
            HttpEntity entity = requestParams.getEntity(handler);
            post.setEntity(entity);
        } catch (IOException e) {
            handler.onFailure(0, null, null, e);
        }
        if(headers2 != null && headers2.length > 0) {
            // setHeaders replaces any headers already on the request with the converted array.
            post.setHeaders(headers2);
        }
        httpClient.execute(httpClient.executorPool, httpClient.callbackExecutor, post, null, handler, null);
        return finalResponse[0];
    }

    /**
     * Unlike sendRequest, the url is resolved against the executor's base URL and no parameters
     * are added. The result again comes from the handler's one-slot array, and is null if the
     * handler wrote nothing.
     */
    @Override
    public String sendGetRequest(Context context, String url, HashMap<String, String> headers,
            RequestConfig config) {
        Header[] headers2 = null;
        if(headers != null && headers.size() > 0) {
            headers2 = new Header[headers.size()];
            int index = 0;
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headers2[index] = new BasicHeader(entry.getKey(), entry.getValue());
                index++;
            }
        }
        RequestExecutor httpClient = HttpClientManager.getRequestExecutor();
        // the handler writes the response into finalResponse[0]
        final String[] finalResponse = new String[1];
        StringResponseHandler responseHandlerInterface = new StringResponseHandler(httpClient,
                finalResponse);
        HttpGet get = new HttpGet(HttpClient.buildUrl(httpClient.baseURL, url, null));
        if(headers2 != null && headers2.length > 0) {
            get.setHeaders(headers2);
        }
        httpClient.execute(httpClient.executorPool, httpClient.callbackExecutor,
                get, null, responseHandlerInterface, null);
        return finalResponse[0];
    }

    @Override
    public void setHeaders2(Context context, String url, HashMap<String, String> headers) {
        CommonUtils.showToast("onWebViewLogEvent");
    }

    @Override
    public void uploadFile(Context context, String url, String filePath, String fileName, String header, ShareResultCallback callback) {

    }

    @Override
    public boolean canShare(Context context, String name) {
        return false;
    }

}
