// Stand-in for Google Play Billing: an owned purchase (token, products, state).
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final String token;
    private final List<String> products;
    private final int purchaseState;

    public Purchase(String token, List<String> products, int purchaseState) {
        this.token = token;
        this.products = products;
        this.purchaseState = purchaseState;
    }

    /** purchase token */
    public String a() {
        return token;
    }

    /** product ids */
    public List<String> b() {
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public interface PurchaseState {
        /**
         * Only PURCHASED is defined here; Play Billing also has UNSPECIFIED_STATE (0) and PENDING
         * (2).
         */
        int PURCHASED = 1;
    }
}
