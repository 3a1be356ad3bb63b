package app.di;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import http.HttpClient;
import http.NetworkInterceptor;

import inject.InstanceProvider;
import inject.Provider;

import logging.LoggingInterceptor;

public final class OkHttpClientProvider implements InstanceProvider {
  public final AppModule module;
  public final InstanceProvider<LoggingInterceptor> loggingInterceptorProvider;
  public final InstanceProvider<NetworkInterceptor> networkInterceptorProvider;

  public OkHttpClientProvider(AppModule module, InstanceProvider<LoggingInterceptor> loggingInterceptorProvider,
      InstanceProvider<NetworkInterceptor> networkInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
  }

  public OkHttpClientProvider(AppModule module, Provider loggingInterceptorProvider, Provider networkInterceptorProvider) {
    this(module, (InstanceProvider) loggingInterceptorProvider, (InstanceProvider) networkInterceptorProvider);
  }

  @Override
  public Object get() {
    LoggingInterceptor loggingInterceptor = loggingInterceptorProvider.get();
    NetworkInterceptor networkInterceptor = networkInterceptorProvider.get();
    HttpClient.Builder builder = new HttpClient.Builder();
    builder.interceptors.add(loggingInterceptor);
    builder.addNetworkInterceptor(networkInterceptor);
    builder.addNetworkInterceptor(new StethoInterceptor());
    builder.retryOnConnectionFailure = false;
    return new HttpClient(builder);
  }
}
