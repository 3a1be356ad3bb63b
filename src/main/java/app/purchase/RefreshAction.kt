/*
 * When invoked, runs the shared onComplete callback of BuyLicenseAction.
 */
package app.purchase

class RefreshAction(
    private val buyLicenseAction: BuyLicenseAction
) : () -> Unit {
    override fun invoke() {
        buyLicenseAction.onComplete.invoke()
    }
}
