// Stand-in for Google Play Billing: the owned-purchases query; without the service it answers unavailable, no purchases.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class p_2 implements Callable<Object> {
    private final PurchasesResponseListener listener;

    public p_2(c_2 client, String productType, PurchasesResponseListener listener, int attempt) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.onQueryPurchasesResponse(c_2.UNAVAILABLE, new ArrayList<>());
        return null;
    }
}
