/*
 * Implements the proxy client by running each request through the shared HttpManager instance,
 * using that manager's own client, and wrapping the raw OkHttp response together with its request;
 * the file-upload-complete hook does nothing here.
 */
package com.renvozo.library.optimus.apm.http;

import app.http2.HttpManager;
import app.http2.HttpRequest;
import app.http2.HttpResponse;

import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class DefaultApmHttpClient implements IApmProxyClient {

    @Override
    public HttpResponse request(HttpRequest request) throws Exception {
        HttpManager httpManager = HttpManager.getInstance();
        Response response = httpManager.executeRequest(request, httpManager.client);
        return new HttpResponse(request, response);
    }

    @Override
    public void afterFileUploadComplete(List<JSONObject> groupList) {

    }
}
