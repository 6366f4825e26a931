/*
 * Forwards each request unchanged through a fresh builder copy and is first in HttpClient's
 * interceptor chain.
 */
package i.a.i.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class PassThroughInterceptor implements Interceptor {

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    return chain.proceed(chain.request().newBuilder().build());
  }
}
