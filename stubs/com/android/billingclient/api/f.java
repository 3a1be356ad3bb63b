// Stand-in for Google Play Billing: the fields of a billing result.
package com.android.billingclient.api;

public class f {
    public int a;
    public String b;
}
