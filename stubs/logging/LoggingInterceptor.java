// Adapter for okhttp3.logging.HttpLoggingInterceptor, its level held as an int (ordinal + 1: 1 NONE … 4 BODY).
package logging;

import config.AppConfig;
import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptor implements Interceptor, AppConfig {
  public int level = 1;
  private final HttpLoggingInterceptor delegate;

  public LoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
    delegate = new HttpLoggingInterceptor(logger);
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    delegate.level(HttpLoggingInterceptor.Level.values()[level - 1]);
    return delegate.intercept(chain);
  }
}
