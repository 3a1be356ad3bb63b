package app.di;

import http.NetworkInterceptor;
import http.NetworkInterceptors;

import inject.InstanceProvider;

public final class NetworkInterceptorProvider implements InstanceProvider {
  public final AppModule module;

  public NetworkInterceptorProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return (NetworkInterceptor) NetworkInterceptors::intercept;
  }
}
