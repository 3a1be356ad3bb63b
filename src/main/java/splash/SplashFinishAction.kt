/*
 * Ends the splash screen. It starts the VPN sync, hides the splash, progress and ad-loading views,
 * and records that the splash was shown. It then opens the main screen with the lazily computed
 * disconnect flag and finishes this activity.
 */
package splash

import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.financialcompany.vpn.R
import com.network.vpn.feature.splash.SplashActivity

internal class SplashFinishAction(
    private val activity: SplashActivity
) : () -> Unit {
    override fun invoke() {
        activity.syncVpn.execute(Unit)
        (activity.findCachedViewById(R.id.viewSplash) as CardView).visibility = View.GONE
        (activity.findCachedViewById(R.id.viewProgress) as LinearLayout).visibility = View.GONE
        (activity.findCachedViewById(R.id.viewLoadingAds) as LinearLayout).visibility = View.GONE
        activity.appPreferences().splashShown.set(true)
        // Reading isDisconnectLazy.value forces its evaluation here, before navigating.
        activity.navigator().openMain(activity.isDisconnectLazy.value)
        activity.finish()
    }
}
