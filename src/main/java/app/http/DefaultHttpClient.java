/*
 * Sends a byte array as an HTTP POST through OkHttp and records the outcome in an HttpResponse
 * instead of throwing. execute builds the request, and executeRequest runs it synchronously on the
 * calling thread, filling in the status, body and an error category.
 */
package app.http;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 基于 OkHttp 的HTTP客户端。
 */
public class DefaultHttpClient extends HttpClient {
    public OkHttpClient client;

    public static final MediaType MEDIA_TYPE = MediaType.get("application/octet-stream");

    public DefaultHttpClient(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpClient.HttpResponse execute(String url, byte[] data) {
        byte[] bytes = data;
        // A null payload is sent as an empty body rather than failing.
        if (bytes == null) {
            bytes = new byte[0];
        }
        Request.Builder request = new Request.Builder();
        request.url(url);
        request.method("POST", RequestBody.create(MEDIA_TYPE, bytes));
        return executeRequest(request.build());
    }


    public final HttpResponse executeRequest(Request request) {

        HttpResponse httpResponse = new HttpResponse();
        // -1 marks that no status code was received, and it stays so when an exception occurs
        // before the response.
        httpResponse.code = -1;

        try {
            Call call = client.newCall(request);
            Response response = call.execute();
            httpResponse.success = true;
            httpResponse.code = response.code();
            httpResponse.errorType = 0;
            byte[] responseBody = response.body().bytes();
            httpResponse.body = responseBody;
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof ConnectException) {
                httpResponse.success = false;
                httpResponse.errorType = 3;
            }else if (e instanceof SocketTimeoutException) {
                httpResponse.errorType = 4;
            }else {
                // 其他异常情况
                httpResponse.errorType = 2;
            }
        }

        return httpResponse;

    }


}
