// Stand-in for Google Play Billing: the product-details query's timeout answer.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class s_2 implements Runnable {
    private final ProductDetailsResponseListener listener;

    public s_2(ProductDetailsResponseListener listener, int attempt) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onProductDetailsResponse(u_2.k, new ArrayList<>());
    }
}
