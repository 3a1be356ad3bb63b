/*
 * Always shows the waiting dialog. Only when vpnService is non-null does it call
 * VpnController.setDisconnected and, if p is set, p.b(false).
 */
package aftercall

import com.network.vpn.feature.aftercall.AfterCallActivity
import vpn.VpnController

class VpnDisconnectAction(private val activity: AfterCallActivity) : Function0<Unit> {

    override fun invoke() {
        activity.waitingDialog.show()
        activity.vpnService?.also { vpnService ->

            VpnController.setDisconnected(activity)
            vpnService.p?.b(false)
        }
    }
}
