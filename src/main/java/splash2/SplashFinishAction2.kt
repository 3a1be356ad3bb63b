/*
 * Ends the second splash screen. It starts the VPN sync, hides the splash, progress and ad-loading
 * views, and marks the splash as shown. Then it opens the main screen and finishes the activity.
 */
package splash2

import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.financialcompany.vpn.R
import com.network.vpn.feature.splash2.SplashActivity2

internal class SplashFinishAction2(
    private val activity: SplashActivity2
) : () -> Unit {
    override fun invoke() {
        activity.syncVpn.execute(Unit)
        (activity.findCachedViewById(R.id.viewSplash) as CardView).visibility = View.GONE
        (activity.findCachedViewById(R.id.viewProgress) as LinearLayout).visibility = View.GONE
        (activity.findCachedViewById(R.id.viewLoadingAds) as LinearLayout).visibility = View.GONE
        activity.appPreferences().splashShown.set(true)
        // The disconnect argument is always false here, unlike the first splash variant, which
        // reads a lazy flag.
        activity.navigator().openMain(false)
        activity.finish()
    }
}
