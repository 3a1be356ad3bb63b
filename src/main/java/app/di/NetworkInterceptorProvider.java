/*
 * On each get, returns a new OkHttp Interceptor lambda that passes every chain straight to
 * NetworkInterceptors.intercept.
 */
package app.di;

import http.NetworkInterceptors;

import inject.InstanceProvider;

import okhttp3.Interceptor;

public final class NetworkInterceptorProvider implements InstanceProvider {
  public final AppModule module;

  public NetworkInterceptorProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return (Interceptor) NetworkInterceptors::intercept;
  }
}
