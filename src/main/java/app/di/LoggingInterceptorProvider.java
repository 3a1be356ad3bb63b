package app.di;

import android.support.v4.media.session.LoggerHolder;

import inject.InstanceProvider;

import logging.LoggingInterceptor;

public final class LoggingInterceptorProvider implements InstanceProvider {
  public final AppModule module;

  public LoggingInterceptorProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    LoggingInterceptor interceptor = new LoggingInterceptor(LoggerHolder.LOGGER);
    interceptor.level = 4;
    return interceptor;
  }
}
