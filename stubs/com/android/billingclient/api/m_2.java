// Stand-in for Google Play Billing: the owned-purchases query's timeout answer.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class m_2 implements Runnable {
    private final PurchasesResponseListener listener;

    public m_2(PurchasesResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onQueryPurchasesResponse(u_2.k, new ArrayList<>());
    }
}
