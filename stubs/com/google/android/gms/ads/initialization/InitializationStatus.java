// Stand-in for Google Mobile Ads' initialization status: no ad adapters on this host.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
  @Override
  public String toString() {
    return "no ad adapters";
  }
}
