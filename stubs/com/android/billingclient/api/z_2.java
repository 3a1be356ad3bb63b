// Stand-in for Google Play Billing: the product-details query; without the service it answers unavailable, no products.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class z_2 implements Callable<Object> {
    private final ProductDetailsResponseListener listener;

    public z_2(c_2 client, QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.onProductDetailsResponse(c_2.UNAVAILABLE, new ArrayList<>());
        return null;
    }
}
