/*
 * On click, shows a message when there is no network; otherwise it maps the activity's
 * defaultSheetState to the flag for AfterCallActivity.updateVpnState. State 5 passes true, while 1
 * and any other value pass false.
 */
package aftercall

import android.view.View
import com.network.vpn.feature.aftercall.AfterCallActivity
import listeners.BaseClickListener
import utils.Utils

class ConnectClickListener(private val activity: AfterCallActivity) : BaseClickListener() {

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
