/*
 * Applies a chosen VpnServer and connects. It hides the bottom sheet if it is expanded and saves
 * the server's name, country code, flag icon and flag URL into prefs. Only after that does it show
 * the waiting dialog and call connectVpn.
 */
package aftercall

import com.financialcompany.vpn.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.network.vpn.feature.aftercall.AfterCallActivity
import model.VpnServer

class RefreshAfterCallUi(private val activity: AfterCallActivity, private val state: VpnServer) : Function0<Unit> {

    override fun invoke() {
        if (activity.bottomSheetBehavior.J == BottomSheetBehavior.STATE_EXPANDED) {
            activity.bottomSheetBehavior.F(BottomSheetBehavior.STATE_HIDDEN)
        }

        activity.prefs.serverName.set(state.serverName)
        activity.prefs.selectedCountryCode.set(state.countryCode)

        // Saves the second item of the first getFlagResId pair whose first item equals flagCode,
        // or place_holder_image if no pair matches.
        activity.prefs.icon.set(activity.configApp.getFlagResId().firstOrNull { state.flagCode == it.first }?.second ?: R.drawable.place_holder_image)

        activity.prefs.selectedFlagUrl.set(state.flagUrl)

        activity.waitingDialog.show()
        AfterCallActivity.connectVpn(activity)
    }
}
