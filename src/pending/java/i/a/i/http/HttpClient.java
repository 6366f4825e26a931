package i.a.i.http;

import com.renvozo.mqtt.constant.IMAPIEnv;
import com.renvozo.mqtt.manager.IMBuilder;
import com.renvozo.mqtt.manager.IMManager;

import i.a.i.callback.ResponseHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import m1.b0;
import m1.d0;
import m1.e0;
import m1.f0;
import m1.z;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClient {
  static {
    b0.c("application/json; charset=utf-8");
  }

  public static String bizName;
  public static volatile d0 client;

  /**
   * Parameters are added in map iteration order. The response goes to the handler asynchronously.
   */
  public static void enqueueGet(String str, HashMap<String, String> params,
      ResponseHandler responseHandler) {
    z.a urlBuilder = z.j(str).l();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      urlBuilder.b(entry.getKey(), entry.getValue());
    }
    f0.a requestBuilder = new f0.a();
    requestBuilder.g(urlBuilder.c());
    f0 request = requestBuilder.a();
    ((e0) getClient().b(request)).f(responseHandler);
  }

  /**
   * Built once, using double-checked locking on the volatile field. bizName is taken from the
   * builder at this point and is not refreshed later.
   */
  public static d0 getClient() {
    if (client == null) {
      synchronized (d0.class) {
        if (client == null) {
          IMBuilder imBuilder = IMManager.getInstance().builder;
          bizName = imBuilder.appName;
          d0.b clientBuilder = new d0.b();
          clientBuilder.a(new PassThroughInterceptor());
          clientBuilder.a(new BizNameInterceptor());
          // Both limits are 20000 ms, that is 20 seconds.
          clientBuilder.b(20000L, TimeUnit.MILLISECONDS);
          clientBuilder.c(20000L, TimeUnit.MILLISECONDS);
          // Full body logging is added in every environment except RELEASE.
          if (imBuilder.apiEnv != IMAPIEnv.RELEASE) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
            if (level != null) {
              interceptor.c = level;
              clientBuilder.a(interceptor);
            } else {
              throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
          }
          client = new d0(clientBuilder);
        }
      }
    }
    return client;
  }
}
