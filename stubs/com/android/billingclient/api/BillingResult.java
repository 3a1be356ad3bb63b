// Stand-in for Google Play Billing: a response code with its debug message.
package com.android.billingclient.api;

public final class BillingResult extends f {
    public BillingResult(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }

    public int getResponseCode() {
        return a;
    }

    public String getDebugMessage() {
        return b;
    }
}
