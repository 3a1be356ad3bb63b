/*
 * With no network, a click only shows a message. With a network, defaultSheetState picks the
 * updateVpnState flag: 5 gives true, and 1 or anything else gives false.
 */
package aftercall

import android.view.View
import com.network.vpn.feature.aftercall.AfterCallActivity
import listeners.BaseClickListener
import utils.Utils

class ReconnectClickListener(private val activity: AfterCallActivity) : BaseClickListener() {

    override fun onClick(view: View) {
        if (!activity.isNetworkConnected(activity))
            Utils.showMessage(activity, "Please check your internet!")
        else {
            when(activity.defaultSheetState) {
                1 -> AfterCallActivity.updateVpnState(activity, false)
                5 -> AfterCallActivity.updateVpnState(activity, true)
                else -> AfterCallActivity.updateVpnState(activity, false)
            }
        }
    }
}
