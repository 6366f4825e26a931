package app.http;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import m1.b0;
import m1.d0;
import m1.f0;
import m1.g0;
import m1.h0;
import m1.j;

/**
 * 基于 OkHttp 的HTTP客户端。
 */
public class DefaultHttpClient extends HttpClient {
    public d0 client;

    public static final b0 MEDIA_TYPE = b0.c("application/octet-stream");

    public DefaultHttpClient(d0 client) {
        this.client = client;
    }

    @Override
    public HttpClient.HttpResponse execute(String url, byte[] data) {
        byte[] bytes = data;
        // Null data is sent as an empty POST body.
        if (bytes == null) {
            bytes = new byte[0];
        }
        f0.a request = new f0.a();
        request.f(url);
        request.d("POST", g0.create(MEDIA_TYPE, bytes));
        return executeRequest(request.a());
    }


    public final HttpResponse executeRequest(f0 request) {

        HttpResponse httpResponse = new HttpResponse();
        // Stays -1 whenever no response arrives.
        httpResponse.code = -1;

        try {
            j call = client.b(request);
            h0 response = call.execute();
            // Set before the body is read. A failure while reading the body leaves success true
            // and errorType at 2 or 4.
            httpResponse.success = true;
            httpResponse.code = response.c;
            httpResponse.errorType = 0;
            byte[] responseBody = response.g.bytes();
            httpResponse.body = responseBody;
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof ConnectException) {
                // Only ConnectException sets success explicitly. A timeout before any response
                // leaves it at its default, false.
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
