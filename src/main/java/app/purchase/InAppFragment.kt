/*
 * Shows a paywall with yearly, monthly and weekly plans and runs Google Play Billing from it.
 * setupViews builds and connects the billing client, wires the plan rows and close button, and
 * highlights the starting plan. onResume hooks each plan's settings to its price controller.
 * launchBilling starts a purchase for a product found in productList, and markPurchasedAndFinish
 * records premium state and then calls onComplete, the same callback the close button uses.
 */
package app.purchase

import android.content.Context

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.financialcompany.vpn.R
import com.network.vpn.feature.main.MainActivity
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import base.BaseFragment
import common.showToast
import kotlinx.android.synthetic.main.fragment_in_app.*
import prefs.AppSettings
import utils.onSafeClick

import java.text.DecimalFormat

class InAppFragment(
    settings: AppSettings,
    val onComplete: () -> Unit
) : BillingManager(settings) {

    override fun getLayoutResId(): Int = R.layout.fragment_in_app

    companion object {
        /**
         * Index 0 is the yearly plan, so the yearly row starts highlighted.
         */
        const val DEFAULT_PLAN_INDEX = 0
    }

    /**
     * 0 is yearly, 1 is monthly and 2 is weekly; updatePlanSelection reads this to pick which row
     * gets the selected border.
     */
    var selectedPlan = DEFAULT_PLAN_INDEX


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The yearly, monthly and weekly settings are each tied to their own controller, with an
     * AutoDispose scope taken from this fragment's lifecycle. This runs on every resume, before
     * the superclass call.
     */
    override fun onResume() {
        (settings.checkYearlyLiveData as y2.e_2<*>).e.i(fa.a_2.a())
            .m(fa.a_2.a()).e(r9.e_2.a(AndroidLifecycleScopeProvider.from(lifecycle)))
            .a(YearPriceController(this))
        (settings.checkMonthlyLiveData as y2.e_2<*>).e.i(fa.a_2.a())
            .m(fa.a_2.a()).e(r9.e_2.a(AndroidLifecycleScopeProvider.from(lifecycle)))
            .a(MonthPriceController(this))
        (settings.checkWeeklyLiveData as y2.e_2<*>).e.i(fa.a_2.a())
            .m(fa.a_2.a()).e(r9.e_2.a(AndroidLifecycleScopeProvider.from(lifecycle)))
            .a(WeekPriceController(this, 0))
        super.onResume()
    }


    override fun setupViews() {
        // The billing client is created, stored and connected only while a context is attached;
        // with no context, billingClient keeps its earlier value.
        context?.let {
            val client = setupBillingClient(it)
            // The client is stored before the connection starts, so launchBilling can reach it
            // once the connection is up.
            billingClient = client
            startConnection(client)
        }
        onSafeClick(imageClose) {
            onComplete()
        }

        layoutYear.setOnClickListener {
            selectedPlan = 0
            updatePlanSelection()
        }

        layoutMonth.setOnClickListener {
            selectedPlan = 1
            updatePlanSelection()
        }

        layoutWeek.setOnClickListener {
            selectedPlan = 2
            updatePlanSelection()
        }

        onSafeClick(continueIap, OfferSelectAction(this))

        updatePlanSelection()
    }

    private fun updatePlanSelection() {
        // Any value other than 0 or 1 falls to the else branch, so for example 5 highlights the
        // weekly row just as 2 does.
        when (selectedPlan) {
            0 -> {
                layoutYear.setBackgroundResource(R.drawable.bg_border_selected)
                layoutMonth.setBackgroundResource(R.drawable.bg_border_default)
                layoutWeek.setBackgroundResource(R.drawable.bg_border_default)
            }

            1 -> {
                layoutYear.setBackgroundResource(R.drawable.bg_border_default)
                layoutMonth.setBackgroundResource(R.drawable.bg_border_selected)
                layoutWeek.setBackgroundResource(R.drawable.bg_border_default)
            }

            else -> {
                layoutYear.setBackgroundResource(R.drawable.bg_border_default)
                layoutMonth.setBackgroundResource(R.drawable.bg_border_default)
                layoutWeek.setBackgroundResource(R.drawable.bg_border_selected)
            }
        }
    }

    private fun setupBillingClient(context: Context): BillingClient {
        return BillingClient.newBuilder(context)
            .setListener(YearPriceController(this))
            .enablePendingPurchases()
            .build()
    }

    private fun startConnection(billingClient: BillingClient) {
        billingClient.startConnection(BillingConnectionListener(this))
    }

    fun launchBilling(productId: String, offerToken: String) {
        // Only the first product whose id matches is used. An empty or unfilled productList always
        // takes the toast path.
        val productDetails = getProductDetailsList().firstOrNull { it.productId == productId }
        if (productDetails == null) {
            activity?.let { showToast(it, "Something wrong, please check again!") }
            return
        }

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // Without an activity or a billing client the flow cannot start
        activity?.let {
            // If the activity exists but billingClient is null, this let yields null and the toast
            // below is shown.
            billingClient?.launchBillingFlow(it, billingFlowParams)
        } ?: activity?.let { showToast(it, "Something wrong, please check again!") }
    }

    // USD keeps two decimals, other currencies are shown as grouped whole numbers
    override fun formatPrice(currencyCode: String, priceAmountMicros: Float): String {
        // The amount is formatted as given, with no division. For example, 1234.6 becomes
        // "1234.60" for USD and "1,235" for any other code.
        return when (currencyCode) {
            "USD" -> String.format("%.2f", priceAmountMicros)
            else -> DecimalFormat("#,###").format(priceAmountMicros)
        }
    }

    /**
     * This returns the same lazily created list each time, so whatever is added to it is what
     * launchBilling searches.
     */
    fun getProductDetailsList(): ArrayList<ProductDetails> = productList

    private val productList: ArrayList<ProductDetails> by lazy {
        arrayListOf()
    }

    override fun markPurchasedAndFinish() {
        // The premium flags are written only when the main activity is available, but onComplete
        // runs either way.
        getMainActivity()?.let {
            settings.purchaseTime.d(System.currentTimeMillis())
            settings.isPremium.d(true)
            it.getVpnPrefs().vpnConnection.d(true)
        }

        onComplete()
    }

}
