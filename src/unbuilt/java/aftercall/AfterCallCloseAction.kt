/*
 * When invoked, shows the activity's waiting dialog and then starts a connection through
 * AfterCallActivity.connectVpn.
 */
package aftercall

import com.network.vpn.feature.aftercall.AfterCallActivity

class AfterCallCloseAction(private val activity: AfterCallActivity) : Function0<Unit> {

    override fun invoke() {
        activity.waitingDialog.show()
        AfterCallActivity.connectVpn(activity)
    }
}
