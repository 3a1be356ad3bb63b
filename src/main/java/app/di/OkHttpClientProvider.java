/*
 * Assembles a new OkHttpClient on each get from two injected interceptor providers plus a Stetho
 * interceptor. The logging interceptor is added as an application interceptor, so it sees each
 * call once. The network interceptor and Stetho run, in that order, on every network request once
 * a connection is chosen. Retrying after a connection failure is turned off.
 */
package app.di;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import inject.InstanceProvider;
import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientProvider implements InstanceProvider {
  public final AppModule module;
  public final InstanceProvider<HttpLoggingInterceptor> loggingInterceptorProvider;
  public final InstanceProvider<Interceptor> networkInterceptorProvider;

  public OkHttpClientProvider(AppModule module, InstanceProvider<HttpLoggingInterceptor> loggingInterceptorProvider,
      InstanceProvider<Interceptor> networkInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
  }

  public OkHttpClientProvider(AppModule module, Provider loggingInterceptorProvider, Provider networkInterceptorProvider) {
    this(module, (InstanceProvider) loggingInterceptorProvider, (InstanceProvider) networkInterceptorProvider);
  }

  @Override
  public Object get() {
    // Both providers are asked again on every call, so each client holds whatever instances they
    // return at that moment.
    HttpLoggingInterceptor loggingInterceptor = loggingInterceptorProvider.get();
    Interceptor networkInterceptor = networkInterceptorProvider.get();
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.interceptors().add(loggingInterceptor);
    builder.addNetworkInterceptor(networkInterceptor);
    builder.addNetworkInterceptor(new StethoInterceptor());
    builder.retryOnConnectionFailure(false);
    return builder.build();
  }
}
