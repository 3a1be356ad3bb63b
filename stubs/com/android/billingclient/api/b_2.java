// Stand-in for Google Play Billing: the acknowledge listener.
package com.android.billingclient.api;

public interface b_2 {
    void a(f billingResult);
}
