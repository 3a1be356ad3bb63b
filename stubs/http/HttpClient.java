// Adapter: the app's client builder handed on to okhttp3.OkHttpClient.Builder.
package http;

import java.util.ArrayList;
import java.util.List;
import network.ConsentManager;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpClient implements ConsentManager {
  private final OkHttpClient client;

  public HttpClient(Builder builder) {
    OkHttpClient.Builder real = new OkHttpClient.Builder().retryOnConnectionFailure(builder.retryOnConnectionFailure);
    real.interceptors().addAll(builder.interceptors);
    real.networkInterceptors().addAll(builder.networkInterceptors);
    client = real.build();
  }

  @Override
  public OkHttpClient client() {
    return client;
  }

  public static final class Builder {
    public final List<Interceptor> interceptors = new ArrayList<>();
    public final List<Interceptor> networkInterceptors = new ArrayList<>();
    public boolean retryOnConnectionFailure = true;

    public Builder addNetworkInterceptor(Interceptor interceptor) {
      networkInterceptors.add(interceptor);
      return this;
    }
  }
}
