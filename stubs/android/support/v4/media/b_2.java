// Stand-in for Google Play Billing: the client's acknowledge call, under the name the app was built against.
package android.support.v4.media;

import com.android.billingclient.api.a_2;

public abstract class b_2 {
    /** acknowledgePurchase */
    public abstract void f(a_2 params, com.android.billingclient.api.b_2 listener);
}
