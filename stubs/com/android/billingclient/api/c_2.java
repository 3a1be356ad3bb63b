// Stand-in for Google Play Billing: the client implementation; the billing service is unavailable here.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class c_2 extends BillingClient {
    static final BillingResult UNAVAILABLE = new BillingResult(3, "Google Play Billing is not available on this host");

    /** Whether the service supports product details; never, as no service is connected. */
    public boolean o = false;

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Setup always finishes at once with code 3 (BILLING_UNAVAILABLE), never OK, unlike Play
        // Billing, which reports OK once its service connects.
        listener.onBillingSetupFinished(UNAVAILABLE);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return UNAVAILABLE;
    }

    @Override
    public boolean k() {
        return false;
    }

    /** acknowledgePurchase: nothing can be acknowledged without the service. */
    @Override
    public void f(a_2 params, b_2 listener) {
        listener.a(UNAVAILABLE);
    }

    public Handler o() {
        return new Handler(Looper.getMainLooper());
    }

    public BillingResult q() {
        return u_2.j;
    }

    /** Queues a query on the service; with no service connected nothing is queued (null). */
    public Future<?> s(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        return null;
    }
}
