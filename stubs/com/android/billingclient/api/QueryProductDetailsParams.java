// Stand-in for Google Play Billing: the products a details query asks for.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    public final List<Product> a;

    public QueryProductDetailsParams(Builder builder) {
        a = builder.a;
    }

    public static final class Builder {
        public List<Product> a;
    }

    public static final class Product {
        /** product id */
        public final String a;
        /** product type ("subs" or "inapp") */
        public final String b;

        Product(String id, String type) {
            a = id;
            b = type;
        }

        public static final class Builder {
            public String a;
            public String b;

            public Product a() {
                return new Product(a, b);
            }
        }
    }
}
