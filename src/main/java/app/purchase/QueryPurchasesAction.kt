/*
 * Runs two queries against the billing client held by BuyLicenseAction. The first asks for owned
 * subscriptions and answers through PurchasesResponseHandler. The second asks for details of the
 * buy_year, buy_month and weekend subscription products and answers through
 * ProductDetailsResponseHandler. The details query runs even when the purchases query was skipped.
 * When a check fails, each query reports a result straight to its handler.
 */
package app.purchase

import android.text.TextUtils
import android.util.Log
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.c_2
import com.android.billingclient.api.m_2
import com.android.billingclient.api.p_2
import com.android.billingclient.api.s_2
import com.android.billingclient.api.u_2
import com.android.billingclient.api.z_2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzu

// Queries the owned subscriptions, then the details of the subscription products.
class QueryPurchasesAction(
    private val buyLicenseAction: BuyLicenseAction
) : () -> Unit {
    override fun invoke() {
        var hasInApp = false
        val client = buyLicenseAction.billingClient
        // The purchases query starts only when billingClient is non-null and k() returns true.
        // Otherwise it just logs an error, and execution goes on to the details query.
        if (client != null && client.k()) {
            val readyClient = buyLicenseAction.billingClient
            if (readyClient != null) {
                val purchasesHandler = PurchasesResponseHandler(buyLicenseAction)
                val clientImpl = readyClient as c_2
                // Each failed check hands the handler a u_2 result together with zzu.zzl(), and
                // the query is never submitted.
                if (!clientImpl.k()) {
                    purchasesHandler.onQueryPurchasesResponse(u_2.j, zzu.zzl())
                } else if (TextUtils.isEmpty("subs")) {
                    zzb.zzo("BillingClient", "Please provide a valid product type.")
                    purchasesHandler.onQueryPurchasesResponse(u_2.e, zzu.zzl())
                } else if (clientImpl.s(p_2(clientImpl, "subs", purchasesHandler, 0), 30000L, m_2(purchasesHandler), clientImpl.o()) == null) {
                    purchasesHandler.onQueryPurchasesResponse(clientImpl.q(), zzu.zzl())
                }
            }
        } else {
            Log.e("Main12345", "queryPurchases: BillingClient is not ready")
        }

        // Builds one entry per plan, with the id in field a and the type subs in field b. The ids
        // match those that OfferSelectAction launches.
        val paramsBuilder = QueryProductDetailsParams.Builder()
        val products = ArrayList<QueryProductDetailsParams.Product>()
        val yearProduct = QueryProductDetailsParams.Product.Builder()
        yearProduct.a = "buy_year"
        yearProduct.b = "subs"
        products.add(yearProduct.a())
        val monthProduct = QueryProductDetailsParams.Product.Builder()
        monthProduct.a = "buy_month"
        monthProduct.b = "subs"
        products.add(monthProduct.a())
        val weekProduct = QueryProductDetailsParams.Product.Builder()
        weekProduct.a = "weekend"
        weekProduct.b = "subs"
        products.add(weekProduct.a())
        // With the three subs entries added above, the list size is 3, hasSubs becomes true and
        // hasInApp stays false, so both checks pass.
        if (products.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        var hasSubs = false
        for (product in products) {
            hasInApp = hasInApp or (product.b == "inapp")
            hasSubs = hasSubs or (product.b == "subs")
        }
        if (hasInApp && hasSubs) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        // The checked list goes into the builder's field a before QueryProductDetailsParams is
        // built from it.
        paramsBuilder.a = zzu.zzk(products)

        val detailsClient = buyLicenseAction.billingClient
        if (detailsClient != null) {
            val params = QueryProductDetailsParams(paramsBuilder)
            val detailsHandler = ProductDetailsResponseHandler(buyLicenseAction)
            val detailsClientImpl = detailsClient as c_2
            // As in the purchases query, a failed check calls the handler directly with a u_2
            // result and an empty list. A null return from s makes it receive q().
            if (!detailsClientImpl.k()) {
                detailsHandler.onProductDetailsResponse(u_2.j, ArrayList())
            } else if (!detailsClientImpl.o) {
                zzb.zzo("BillingClient", "Querying product details is not supported.")
                detailsHandler.onProductDetailsResponse(u_2.o, ArrayList())
            } else if (detailsClientImpl.s(z_2(detailsClientImpl, params, detailsHandler), 30000L, s_2(detailsHandler, 1), detailsClientImpl.o()) == null) {
                detailsHandler.onProductDetailsResponse(detailsClientImpl.q(), ArrayList())
            }
        }
    }
}
