/*
 * Forwards each request unchanged to the next interceptor and returns its response, after reading
 * the request URL and the socket address of the connection's route.
 */
package net.zendezo.resume;

import java.io.IOException;
import java.net.InetSocketAddress;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http.RealInterceptorChain;

public class PassThroughInterceptor implements Interceptor {
	public PassThroughInterceptor() {
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		// The cast needs OkHttp's own chain type, and the route read below needs the chain to
		// already hold a connection.
		RealInterceptorChain realChain = (RealInterceptorChain) chain;
		Request request = realChain.request();

		HttpUrl httpurl = null;
		if(request != null) {
			httpurl = request.url();
		}

		InetSocketAddress inetAddr = ((RealConnection) realChain.connection()).route().socketAddress();

		Response response = realChain.proceed(request);

		return response;

	}
}
