package i.a.i.http;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m1.a0;
import m1.f0;
import m1.g0;
import m1.h0;
import m1.k0.h.f;
import m1.w;
import m1.z;

/**
 * Adds the bizName parameter to GET query strings and POST form bodies.
 */
public final class BizNameInterceptor implements a0 {

  @Override
  public h0 a(a0.a chain) throws IOException {
    w body;
    f realInterceptorChain = (f) chain;
    f0 request = realInterceptorChain.e;
    String method = request.b;
    // Only GET and POST are rewritten; other methods pass through as they are.
    if (method.equals("GET")) {
      z.a urlBuilder = request.a.l();
      // Skipped when bizName is null or empty.
      if (!TextUtils.isEmpty(HttpClient.bizName)) {
        urlBuilder.b("bizName", HttpClient.bizName);
      }
      f0.a requestBuilder = new f0.a(request);
      requestBuilder.g(urlBuilder.c());
      request = requestBuilder.a();
    } else if (method.equals("POST")) {
      g0 requestBody = request.d;
      // Only form bodies are rebuilt; other POST bodies are left unchanged.
      if ((requestBody instanceof w)) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(HttpClient.bizName)) {
          hashMap.put("bizName", HttpClient.bizName);
        }
        final List<String> encodedNames = new ArrayList<>();
        final List<String> encodedValues = new ArrayList<>();
        body = (w) requestBody;
        int size = body.d();
        // Existing form fields are put after bizName, so a request's own bizName field wins.
        // Repeated names collapse to their last value, and field order follows the map rather than
        // the original body.
        for (int i = 0; i < size; i++) {
          hashMap.put(body.c(i), body.e(i));
        }
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
          String name = (String) entry.getKey();
          String value = (String) entry.getValue();
          if (name == null) {
            throw new NullPointerException("name == null");
          } else if (value == null) {
            throw new NullPointerException("value == null");
          } else {
            encodedNames.add(
                z.c(name, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null));
            encodedValues.add(
                z.c(value, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null));
          }
        }
        // The form is rebuilt entirely from the map and replaces the original body.
        body = new w(encodedNames, encodedValues);
        f0.a requestBuilder2 = new f0.a(request);
        requestBuilder2.d("POST", body);
        request = requestBuilder2.a();
      }
    }

    return realInterceptorChain.c(request, realInterceptorChain.b, realInterceptorChain.c);
  }
}
