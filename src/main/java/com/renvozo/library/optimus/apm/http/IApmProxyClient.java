/*
 * Pluggable transport for APM uploads: executes one HTTP request and offers a hook that receives
 * file upload results.
 */
package com.renvozo.library.optimus.apm.http;

import app.http2.HttpRequest;
import app.http2.HttpResponse;

import java.util.List;

import org.json.JSONObject;

public interface IApmProxyClient {

    HttpResponse request(HttpRequest httpEntity) throws Exception;

    void afterFileUploadComplete(List<JSONObject> fileUploadResultList);

}
