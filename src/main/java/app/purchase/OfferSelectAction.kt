/*
 * Turns the plan selected in BuyLicenseAction into a product id and its stored offer, then
 * launches billing for them.
 */
package app.purchase

class OfferSelectAction(
    private val buyLicenseAction: BuyLicenseAction
) : () -> Unit {
    override fun invoke() {
        // Plan 1 gives buy_month and 0 gives buy_year. Any other value, such as 2 or -1, falls
        // through to weekend with offerWeek.
        when (buyLicenseAction.selectedPlan) {
            1 -> buyLicenseAction.launchBilling(
                "buy_month",
                buyLicenseAction.pref.offerMonth.get()
            )

            0 -> buyLicenseAction.launchBilling(
                "buy_year",
                buyLicenseAction.pref.offerYear.get()
            )

            else -> {
                buyLicenseAction.launchBilling(
                    "weekend",
                    buyLicenseAction.pref.offerWeek.get()
                )
            }
        }
    }
}
