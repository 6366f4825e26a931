/*
 * Pairs an HttpRequest with its OkHttp Response. getUrl() returns "" when there is no request.
 */
package app.http2;

import java.io.IOException;

import okhttp3.Response;

public class HttpResponse {
    public HttpRequest request;
    public Response response;

    public HttpResponse(HttpRequest request, Response response) {
        this.request = request;
        this.response = response;
    }

    public String getUrl() {
        if (request == null) {
            return "";
        }
        return request.url;
    }

    public String getBodyString() {
        if (response != null) {
            try {
                // string() reads the whole body and closes it, so it can be read only once.
                return response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
