/*
 * Adds bizName from HttpClient.bizName to requests when it is non-empty. For GET it is appended as
 * a query parameter, and for form-encoded POST it is merged into the fields. Other methods and
 * POSTs with non-form bodies pass through unchanged. The GET branch always rebuilds the request,
 * which leaves the URL unchanged when bizName is empty.
 */
package i.a.i.http;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds the bizName parameter to GET query strings and POST form bodies.
 */
public final class BizNameInterceptor implements Interceptor {

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    FormBody body;
        Request request = chain.request();
    String method = request.method();
    if (method.equals("GET")) {
      HttpUrl.Builder urlBuilder = request.url().newBuilder();
      if (!TextUtils.isEmpty(HttpClient.bizName)) {
        urlBuilder.addQueryParameter("bizName", HttpClient.bizName);
      }
      Request.Builder requestBuilder = request.newBuilder();
      requestBuilder.url(urlBuilder.build());
      request = requestBuilder.build();
    } else if (method.equals("POST")) {
      RequestBody requestBody = request.body();
      if ((requestBody instanceof FormBody)) {
        // bizName goes in first, so a bizName field already in the form overwrites it, and
        // repeated field names keep only their last value.
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(HttpClient.bizName)) {
          hashMap.put("bizName", HttpClient.bizName);
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        body = (FormBody) requestBody;
        int size = body.size();
        for (int i = 0; i < size; i++) {
          hashMap.put(body.name(i), body.value(i));
        }
        // HashMap iteration leaves field order unspecified, so fields a=1, b=2 plus bizName may be
        // sent in any order.
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
          String name = entry.getKey();
          String value = entry.getValue();
          if (name == null) {
            throw new NullPointerException("name == null");
          } else if (value == null) {
            throw new NullPointerException("value == null");
          } else {
            formBuilder.add(name, value);
          }
        }
        body = formBuilder.build();
        Request.Builder requestBuilder2 = request.newBuilder();
        // Swaps in the rebuilt body while the URL and headers are carried over by newBuilder.
        requestBuilder2.method("POST", body);
        request = requestBuilder2.build();
      }
    }

    return chain.proceed(request);
  }
}
