/*
 * Holds one lazily built OkHttpClient shared by the address requests and provides an async GET
 * helper. On first use, getClient reads IMManager's builder and copies appName into bizName for
 * BizNameInterceptor. IMManager must therefore have a builder before the first request.
 */
package i.a.i.http;

import com.renvozo.mqtt.constant.IMAPIEnv;
import com.renvozo.mqtt.manager.IMBuilder;
import com.renvozo.mqtt.manager.IMManager;

import i.a.i.callback.ResponseHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClient {
  static {
    MediaType.get("application/json; charset=utf-8");
  }

  public static String bizName;
  public static volatile OkHttpClient client;

  /**
   * Each map entry becomes a query parameter. HttpUrl.get throws on a malformed URL, and the
   * handler runs on OkHttp's dispatcher thread.
   */
  public static void enqueueGet(String str, HashMap<String, String> params,
      ResponseHandler responseHandler) {
    HttpUrl.Builder urlBuilder = HttpUrl.get(str).newBuilder();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
    }
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(urlBuilder.build());
    Request request = requestBuilder.build();
    getClient().newCall(request).enqueue(responseHandler);
  }

  public static OkHttpClient getClient() {
    // Double-checked locking on the volatile field builds the client only once, even under
    // concurrent first calls.
    if (client == null) {
      synchronized (OkHttpClient.class) {
        if (client == null) {
          IMBuilder imBuilder = IMManager.getInstance().builder;
          bizName = imBuilder.appName;
          OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
          // Interceptors run in the order added, so the body logger used outside RELEASE sees
          // requests that already carry bizName.
          clientBuilder.addInterceptor(new PassThroughInterceptor());
          clientBuilder.addInterceptor(new BizNameInterceptor());
          clientBuilder.connectTimeout(20000L, TimeUnit.MILLISECONDS);
          clientBuilder.readTimeout(20000L, TimeUnit.MILLISECONDS);
          if (imBuilder.apiEnv != IMAPIEnv.RELEASE) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(interceptor);
          }
          client = clientBuilder.build();
        }
      }
    }
    return client;
  }
}
