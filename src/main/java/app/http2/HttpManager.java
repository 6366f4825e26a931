/*
 * Wraps one shared OkHttp client that has 60-second timeouts, redirect following, connection
 * retry, two application interceptors and one network interceptor. Requests go out in one of two
 * ways. request() first binds the callback to the HttpRequest and then enqueues the call
 * asynchronously. execute2() derives a per-call client from RequestOptions and runs the call
 * synchronously. Both paths store the OkHttp Call on the HttpRequest so that HttpRequest.cancel()
 * can reach it. For file downloads, bindCallback registers the target path with the range
 * interceptor before the call is enqueued.
 */
package app.http2;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.download.DownloadLog;
import app.net.callback.RequestCallback;
import downloader.file.FileDownloadCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import net.zendezo.resume.PassThroughInterceptor;
import net.zendezo.resume.ResumeRangeInterceptor;
import net.zendezo.resume.TimingInterceptor;

public class HttpManager {
    /**
     * Volatile is needed for the double-checked lock in getInstance(), so that other threads never
     * see a half-built instance.
     */
    public static volatile HttpManager instance;
    /**
     * The shared client, which setClientConfig() replaces; buildClient() derives every per-call
     * client from it.
     */
    public OkHttpClient client;

    /**
     * 拦截器
     */
    public TimingInterceptor headerInterceptor;
    public ResumeRangeInterceptor tagInterceptor;
    public PassThroughInterceptor loggingInterceptor;

    public HttpManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 60000 ms is 60 s, the same as the RequestOptions defaults.
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        builder.retryOnConnectionFailure(true);


        headerInterceptor = new TimingInterceptor();
        tagInterceptor = new ResumeRangeInterceptor();
        loggingInterceptor = new PassThroughInterceptor();

        // Application interceptors run once per call, in the order they are added: the timing
        // interceptor first, then the range interceptor.
        builder.addInterceptor(headerInterceptor);
        builder.addInterceptor(tagInterceptor);

        PassThroughInterceptor interceptor = loggingInterceptor;
        if (interceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        // As a network interceptor it runs for each network exchange, so redirects and retries
        // pass through it too.
        builder.addNetworkInterceptor(interceptor);
        client = builder.build();
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * bindCallback must run before the call is enqueued, so the range interceptor's pending entry
     * and the callback's request reference are in place before the call starts.
     */
    public void request(HttpRequest request, RequestCallback callback) {
        bindCallback(request, callback);
        enqueueRequest(request, callback, client);
    }


    /**
     * Blocks the calling thread and lets IOException from the call propagate. The caller owns the
     * returned response and must consume or close its body to release the connection.
     */
    public HttpResponse execute2(HttpRequest request, RequestOptions options) throws Exception {
        OkHttpClient targetClient = buildClient(options);
        Response response = executeRequest(request, targetClient);
        return new HttpResponse(request, response);
    }


    public final void enqueueRequest(HttpRequest request, RequestCallback callback, OkHttpClient httpClient) {
        Request req;
        try {
            req = request.buildRequest();
        } catch (Exception e) {
            if (callback == null) {
                DownloadLog.logger.w("a", "not set callback . use default callback onFailure " + e.getMessage());
            } else {
                // The failure is reported with a null Call, because no call was created when
                // buildRequest() threw.
                callback.responseCallback.onFailure(null, new IOException(e.getMessage()));
            }
            return;
        }
        Call call = httpClient.newCall(req);

        // Stored before enqueueing so HttpRequest.cancel() can reach this call.
        request.call = call;

        if (callback == null) {
            Callback cb = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DownloadLog.logger.w("a", "not set callback . use default callback onFailure " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    DownloadLog.logger.d("a", "not set callback . use default callback onResponse");
                    // Closing the unread response returns its connection to the pool.
                    response.close();
                }
            };
            call.enqueue(cb);
        } else {
            Callback cb = callback.responseCallback;
            call.enqueue(cb);
        }
    }

    public final Response executeRequest(HttpRequest request, OkHttpClient httpClient) throws IOException {
        Request req = request.buildRequest();
        Call call = httpClient.newCall(req);
        // Assigned before execute() so that a cancel() from another thread can interrupt the
        // blocking call.
        request.call = call;

        return call.execute();
    }

    /**
     * Later request() calls use the rebuilt client. The interceptors carry over because
     * buildClient() starts from newBuilder().
     */
    public void setClientConfig(RequestOptions options) {
        if (client == null) {
            throw new NullPointerException("okhttpclient instance is null.");
        }
        client = buildClient(options);
    }

    /**
     * Does nothing when either argument is null. Otherwise it links the callback to its request,
     * and for a download callback with a context and a non-empty file path it maps request to path
     * in the range interceptor.
     */
    public final void bindCallback(HttpRequest request, RequestCallback requestCallback) {
        if (request == null || requestCallback == null) {
            return;
        }

        requestCallback.request = request;

        if (requestCallback instanceof FileDownloadCallback) {
            FileDownloadCallback dlCallback = (FileDownloadCallback) requestCallback;
            if (request.context != null &&
                    !TextUtils.isEmpty(dlCallback.filePath) && loggingInterceptor != null) {
                ResumeRangeInterceptor interceptor = this.tagInterceptor;
                String filePath = dlCallback.filePath;
                // The put runs under the interceptor's own monitor, so other code that locks the
                // same object sees a consistent map.
                synchronized (interceptor) {
                    interceptor.pendingTasks.put(request, filePath);
                }
            }
        }
    }


    /**
     * Copies the shared client's settings, including its interceptors, and overrides only the
     * three timeouts (in milliseconds) and the DNS resolver. With default RequestOptions the
     * result matches the constructor's timeouts.
     */
    public final OkHttpClient buildClient(RequestOptions options) {
        if (client == null) {
            throw new NullPointerException("okhttpclient instance is null.");
        }
        OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(options.connectTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(options.readTimeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(options.writeTimeout, TimeUnit.MILLISECONDS);

        Dns dns = options.dns;
        // A null dns sets Dns.SYSTEM rather than keeping the current client's resolver.
        builder.dns(dns == null ? Dns.SYSTEM : dns);

        return builder.build();
    }

}
