// Adapter: OkHttp's default HttpLoggingInterceptor logger under a shrunk holder name.
package android.support.v4.media.session;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggerHolder {
  public static final HttpLoggingInterceptor.Logger LOGGER = HttpLoggingInterceptor.Logger.DEFAULT;
}
