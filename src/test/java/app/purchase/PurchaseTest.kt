/*
 * Robolectric tests of the purchase screen shown inside MainActivity. They cover plan selection
 * borders, the formatting and storage of queried prices, launching the billing flow, refusing
 * unqueried or unacknowledged purchases, and which purchases set the premium flag. showInApp lets
 * MainActivity reach its normal state without a network by using a server-list URL on a closed
 * port, one stored server row and a bound OpenVPN service. Billing answers are given by calling
 * the response handlers directly.
 */
package app.purchase

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.PricingPhases
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.a_2
import com.android.billingclient.api.b_2
import com.financialcompany.vpn.R
import com.network.vpn.feature.main.MainActivity
import de.blinkt.openvpn.core.OpenVPNService
import entity.VpnServer
import injection.ComponentHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    /**
     * Set by the fragment's close callback; the test checks it to see whether a refused purchase
     * closed the screen.
     */
    private var closed = false

    /** The purchase screen as the app shows it: in MainActivity, once its server list is shown (that closes fragments). */
    private fun showInApp(): InAppFragment {
        val app = RuntimeEnvironment.getApplication()
        val component = ComponentHolder.component
        // Opening and at once closing a socket yields a port with nothing listening, so the sync's
        // request fails fast and the seeded row survives.
        val closedPort = ServerSocket(0).use { it.localPort }
        // Written to the default shared-preferences file; commit rather than apply puts the value
        // on disk before MainActivity starts.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("server_list_url", "http://127.0.0.1:$closedPort/servers.csv").commit()
        // One row gives the location list exactly one item, which the loop below waits for.
        component.vpnServerDaoProvider.get().insertAll(
            VpnServer(0, "jp.host", "10.0.0.1", "1", "1", "1", "Japan", "JP", "", "", "", "", "", "", "", "", 0, 0, 0.0, 0.0, "", "")
        )
        val intent = Intent(app, OpenVPNService::class.java).setAction(OpenVPNService.START_SERVICE)
        val binder = Robolectric.buildService(OpenVPNService::class.java, intent).create().get().onBind(intent)
        // Robolectric answers bindService for this component with the created service's own
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OpenVPNService::class.java), binder)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var tries = 0
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper between
        // sleeps so posted updates run; when tries run out it continues without failing.
        while (activity.locationAdapter.itemCount != 1 && tries++ < 250) {
            Thread.sleep(20)
            idle()
        }
        // The lambda is the close callback, which sets closed.
        val fragment = InAppFragment(component.getSettingsStore()) { closed = true }
        activity.showFragment(fragment)
        idle()
        return fragment
    }

    /**
     * Runs every task already due on the paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the drawable resource id the background was created from, so border states compare
     * as ids.
     */
    private fun InAppFragment.background(id: Int) = shadowOf(requireView().findViewById<View>(id).background).createdFromResId

    private fun InAppFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /**
     * Builds a product with one offer, whose token is id + "-offer", and one pricing phase.
     */
    private fun plan(id: String, micros: Long, currency: String) =
        ProductDetails(id, listOf(SubscriptionOfferDetails("$id-offer", PricingPhases(listOf(PricingPhase(micros, currency))))))

    @Test
    fun choosingAPlanMovesTheSelectedBorder() {
        val fragment = showInApp()
        // With no click yet, the year plan carries the selected border.
        assertEquals(R.drawable.bg_border_selected, fragment.background(R.id.layoutYear))

        fragment.requireView().findViewById<View>(R.id.layoutWeek).performClick()

        // Clicking the week layout sets selectedPlan to 2.
        assertEquals(2, fragment.selectedPlan)
        assertEquals(R.drawable.bg_border_default, fragment.background(R.id.layoutYear))
        assertEquals(R.drawable.bg_border_selected, fragment.background(R.id.layoutWeek))
    }

    @Test
    fun queriedPricesAreStoredAndShownFormatted() {
        val fragment = showInApp()

        // Response code 0 is the billing library's OK.
        ProductDetailsResponseHandler(fragment).onProductDetailsResponse(
            BillingResult(0, ""),
            listOf(plan("buy_year", 49_990_000, "USD"), plan("buy_month", 120_000_000_000, "VND"))
        )
        idle()

        // 49,990,000 micros / 1,000,000 gives 49.99, and 120,000,000,000 / 1,000,000 gives 120000,
        // which is shown grouped without decimals.
        assertEquals("49.99 / year", fragment.text(R.id.textPriceYear))
        assertEquals("120,000 / month", fragment.text(R.id.textPriceMonth))
        // The offer token read back from storage is the one plan() built.
        assertEquals("buy_year-offer", fragment.pref.offerYear.get())
        assertEquals(2, fragment.getProductDetailsList().size)
    }

    @Test
    fun continueLaunchesTheQueriedPlanAndAnUnpaidOneStaysUnpaid() {
        val fragment = showInApp()
        // Keeps the fragment's own client, which is not ready, to put back later.
        val unavailable = fragment.billingClient
        var launched: BillingFlowParams.ProductDetailsParams? = null
        // A BillingClient subclass that records the single product params passed to
        // launchBillingFlow and reports OK.
        fragment.billingClient = object : BillingClient() {
            override fun startConnection(listener: BillingClientStateListener) = Unit
            override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
                launched = params.productDetailsParamsList.single()
                return BillingResult(0, "")
            }
            override fun k() = true
            override fun f(params: a_2, listener: b_2) = Unit
        }
        // Only the month plan is queried, so only it can be launched.
        ProductDetailsResponseHandler(fragment).onProductDetailsResponse(BillingResult(0, ""), listOf(plan("buy_month", 1_990_000, "USD")))
        fragment.requireView().findViewById<View>(R.id.layoutMonth).performClick()
        fragment.requireView().findViewById<View>(R.id.continueIap).performClick()

        assertEquals("buy_month", launched?.productDetails?.productId)
        assertEquals("buy_month-offer", launched?.offerToken)
        // No toast means continue took the launch path, not the error branch.
        assertEquals(0, ShadowToast.shownToastCount())

        // No queried year product: a toast, and the earlier launch stays the only one.
        fragment.billingClient = unavailable
        fragment.requireView().findViewById<View>(R.id.layoutYear).performClick()
        // Advances the main looper clock by a second so tasks the click delayed up to then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fragment.requireView().findViewById<View>(R.id.continueIap).performClick()
        // One toast in total: the year plan was never queried, so continue shows the error text
        // and launches nothing new.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("Something wrong, please check again!", ShadowToast.getTextOfLatestToast())
        // A purchase update is acknowledged before it counts; the unavailable service refuses that.
        MonthPriceController(fragment).handleAllPurchases(BillingResult(0, ""), listOf(purchase("buy_year", Purchase.PurchaseState.PURCHASED)))
        idle()
        // Neither premium nor closing happens; both wait on an acknowledgement that succeeds.
        assertFalse(fragment.settings.isPremium.get())
        assertFalse(closed)
    }

    /**
     * Uses token "token" and one product id; per Purchase.PurchaseState, 1 is PURCHASED and 2 is
     * PENDING.
     */
    private fun purchase(product: String, state: Int) = Purchase("token", listOf(product), state)

    @Test
    fun onlyAPurchasedPlanMakesTheUserPremium() {
        val fragment = showInApp()
        val handler = PurchasesResponseHandler(fragment)

        // A pending buy_month and a purchased "other" product both leave premium false.
        handler.onQueryPurchasesResponse(BillingResult(0, ""), listOf(purchase("buy_month", 2), purchase("other", 1)))
        assertFalse(fragment.settings.isPremium.get())

        // A purchased "weekend" product sets premium, unlike "other" above.
        handler.onQueryPurchasesResponse(BillingResult(0, ""), listOf(purchase("weekend", Purchase.PurchaseState.PURCHASED)))
        assertTrue(fragment.settings.isPremium.get())

        // An empty result clears premium, so each query replaces the flag's value.
        handler.onQueryPurchasesResponse(BillingResult(0, ""), emptyList())
        assertFalse(fragment.settings.isPremium.get())
    }
}
