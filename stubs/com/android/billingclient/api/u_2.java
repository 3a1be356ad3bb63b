// Stand-in for Google Play Billing: the fixed results a client hands out.
package com.android.billingclient.api;

public final class u_2 {
    public static final BillingResult j = new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult e = new BillingResult(5, "Developer error.");
    public static final BillingResult o = new BillingResult(-2, "Feature not supported.");
    public static final BillingResult k = new BillingResult(-3, "Timeout communicating with service.");
}
