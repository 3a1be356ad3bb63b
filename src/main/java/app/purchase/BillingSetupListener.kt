/*
 * Handles the result of billing client setup. Response code 0 logs success and schedules a
 * QueryPurchasesAction for the shared BuyLicenseAction; any other code logs its debug message.
 */
package app.purchase

import android.util.Log
import app.util.Tasks
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingSetupListener(
    private val buyLicenseAction: BuyLicenseAction
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == 0) {
            Log.d("Main12345", "Billing response OK")
            Tasks.execute(false, QueryPurchasesAction(buyLicenseAction), 1)
        } else
            Log.e("Main12345", billingResult.debugMessage)
    }

    /**
     * A disconnect is ignored here, so nothing reconnects or resets state.
     */
    override fun onBillingServiceDisconnected() {

    }
}
