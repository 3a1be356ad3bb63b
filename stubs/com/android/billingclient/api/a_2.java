// Stand-in for Google Play Billing: acknowledge parameters (the purchase token).
package com.android.billingclient.api;

public final class a_2 {
    public String a;
}
