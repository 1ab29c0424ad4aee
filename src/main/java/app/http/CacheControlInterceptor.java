/*
 * Replaces any Cache-Control header on each response with public caching for the configured age,
 * so 60 gives "public, max-age=60".
 */
package app.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CacheControlInterceptor implements Interceptor {
	private long maxAgeSeconds;

	public CacheControlInterceptor(long maxAgeSeconds) {
		this.maxAgeSeconds = maxAgeSeconds;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Response originalResponse = chain.proceed(chain.request());
		return originalResponse.newBuilder()
			.header("Cache-Control", "public, max-age=" + maxAgeSeconds)
			.build();
	}
}
