// Adapter: the app's network interceptor type; it is an okhttp3.Interceptor.
package http;

import network.NetworkClient;
import okhttp3.Interceptor;

public interface NetworkInterceptor extends Interceptor, NetworkClient {
}
