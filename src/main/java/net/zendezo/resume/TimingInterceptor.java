/*
 * Passes each request straight down the chain and returns its response, reading System.nanoTime
 * before the call and again afterwards, even when the call throws.
 */
package net.zendezo.resume;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TimingInterceptor implements Interceptor {
	@Override
	public Response intercept(Chain chain) throws IOException {
		System.nanoTime();
		try {
			return chain.proceed(chain.request());
		} finally {
			System.nanoTime();
		}

	}
}
