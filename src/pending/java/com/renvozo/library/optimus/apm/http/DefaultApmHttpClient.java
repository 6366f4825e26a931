package com.renvozo.library.optimus.apm.http;

import app.http2.HttpManager;
import app.http2.HttpRequest2;
import app.common.http.client.HttpResponse;

import java.util.List;

import m1.h0;

import org.json.JSONObject;

public class DefaultApmHttpClient implements IApmProxyClient {

    @Override
    public HttpResponse request(HttpRequest2 request) throws Exception {
        // Every request goes through the shared HttpManager instance and its own client, so
        // settings on that client apply to APM uploads too.
        HttpManager httpManager = HttpManager.getInstance();
        h0 response = httpManager.executeRequest(request, httpManager.client);
        return new HttpResponse(request, response);
    }

    /**
     * Nothing to do after file upload for this client; the list is ignored.
     */
    @Override
    public void afterFileUploadComplete(List<JSONObject> groupList) {

    }
}
