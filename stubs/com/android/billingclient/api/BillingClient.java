// Stand-in for Google Play Billing: the client type; Play Billing is not on this host, so every client is unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public abstract class BillingClient extends android.support.v4.media.b_2 {

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    /** isReady */
    public abstract boolean k();

    public static final class Builder {
        /** The purchase-update listener is never called: no purchase can be made without the service. */
        public Builder setListener(Object listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Never throws, unlike Play Billing, whose build throws IllegalArgumentException when no
         * purchase listener was set.
         */
        public BillingClient build() {
            return new c_2();
        }
    }
}
