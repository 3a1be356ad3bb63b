package network;

import okhttp3.OkHttpClient;

public interface ConsentManager {
  OkHttpClient client();
}
