// Stand-in for Meta Audience Network (no ads on this host): initializing reports that it is not available.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
  private static volatile boolean initialized;

  public static boolean isInitialized(Context context) {
    return initialized;
  }

  public static InitSettingsBuilder buildInitSettings(Context context) {
    return new InitSettingsBuilder();
  }

  public interface InitListener {
    void onInitialized(InitResult result);
  }

  public static final class InitResult {
    public final boolean success;
    public final String message;

    InitResult(boolean success, String message) {
      this.success = success;
      this.message = message;
    }

    @Override
    public String toString() {
      return "success=" + success + ", " + message;
    }
  }

  public static final class InitSettingsBuilder {
    private InitListener listener;

    public InitSettingsBuilder withInitListener(InitListener listener) {
      this.listener = listener;
      return this;
    }

    public void initialize() {
      initialized = true;
      if (listener != null) listener.onInitialized(new InitResult(false, "Audience Network not available on this host"));
    }
  }
}
