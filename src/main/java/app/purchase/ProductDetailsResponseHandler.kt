/*
 * Replaces the fragment's product list first and only then writes settings, so the list is already
 * current when the first setting changes. Products whose id is none of buy_year, buy_month or
 * weekend stay in the list but set nothing.
 */
package app.purchase

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

// Keeps the queried products for launchBilling and stores each plan's price, currency and offer.
class ProductDetailsResponseHandler(
    private val host: InAppFragment
) : ProductDetailsResponseListener {
    /**
     * Whatever the response code, the held list is replaced; an empty productDetails empties it
     * and writes no setting.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: List<ProductDetails>) {
        host.getProductDetailsList().apply {
            clear()
            addAll(productDetails)
        }
        val settings = host.settings
        for (details in productDetails) {
            // Only the first offer and its first pricing phase are read. A product with no
            // subscription offers, or an offer with no phases, is skipped, so its settings keep
            // their last values.
            val offer = details.subscriptionOfferDetails?.firstOrNull() ?: continue
            val phase = offer.pricingPhases.pricingPhaseList.firstOrNull() ?: continue
            // The currency goes first: the price controllers read it when the price changes.
            when (details.productId) {
                "buy_year" -> {
                    settings.priceCodeYear.set(phase.priceCurrencyCode)
                    settings.offerYear.set(offer.offerToken)
                    // priceAmountMicros is the price times one million, so a price of 4.99 is
                    // stored as 4990000.
                    settings.checkYearlyLiveData.set(phase.priceAmountMicros)
                }
                "buy_month" -> {
                    settings.priceCodeMonth.set(phase.priceCurrencyCode)
                    settings.offerMonth.set(offer.offerToken)
                    settings.checkMonthlyLiveData.set(phase.priceAmountMicros)
                }
                "weekend" -> {
                    settings.priceCodeWeek.set(phase.priceCurrencyCode)
                    settings.offerWeek.set(offer.offerToken)
                    settings.checkWeeklyLiveData.set(phase.priceAmountMicros)
                }
            }
        }
    }
}
