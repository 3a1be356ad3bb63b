/*
 * Static helper with Interceptor.intercept's shape, usable as a method reference where an
 * Interceptor is expected; an IOException from proceed propagates.
 */
package http;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;

public final class NetworkInterceptors {
  // The network slot passes each request on unchanged.
  public static Response intercept(Interceptor.Chain chain) throws IOException {
    return chain.proceed(chain.request());
  }
}
