package feature.home

import android.view.View
import common.showToast
import listener.ClickListener
import utils.isConnected

/** Touch listener of the rlOn layout. */
class OnToggleClickListener (private val fragment: HomeFragment): ClickListener() {

    override fun onClick(view: View) {
        fragment.mainActivity()?.let {
            // Without a connection only a toast is shown, and return leaves onClick before any
            // state is sent.
            if (!isConnected(it)) {
                showToast(it, "Please check your internet!")
                return
            }
            // State 1 sends nothing, state 5 sends true, every other state sends false.
            when {
                // This must come before the != 5 branch, or state 1 would send false.
                fragment.connectionState == 1 -> Unit
                fragment.connectionState != 5 -> fragment.statusSubject?.onNext(false)
                else -> fragment.statusSubject?.onNext(true)
            }
        }
    }
}
