/*
 * Creates a new HttpLoggingInterceptor on every get. It logs whole requests and responses, headers
 * and bodies included, through OkHttp's default logger.
 */
package app.di;

import inject.InstanceProvider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorProvider implements InstanceProvider {
  public final AppModule module;

  public LoggingInterceptorProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
    interceptor.level(HttpLoggingInterceptor.Level.BODY);
    return interceptor;
  }
}
