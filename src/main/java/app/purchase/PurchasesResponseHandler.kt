/*
 * Sets isPremium from each successful purchase query, overwriting the previous value in either
 * direction.
 */
package app.purchase

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

// Owned subscriptions: premium while one of the three plans is purchased, off when none is.
class PurchasesResponseHandler(
    private val host: InAppFragment
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        // 0 is BillingResponseCode.OK; any other code returns before writing, so a failed query
        // leaves isPremium as it was.
        if (billingResult.responseCode != 0) return
        // Pending purchases do not count, and an empty list makes any return false, which turns
        // premium off.
        host.settings.isPremium.set(purchases.any { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                purchase.b().any { it == "buy_year" || it == "buy_month" || it == "weekend" }
        })
    }
}
