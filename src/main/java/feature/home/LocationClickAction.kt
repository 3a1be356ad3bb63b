package feature.home

import common.showToast
import utils.isConnected

/** Click on the selected location: emits on [HomeFragment.connectSubject] when the network is up. */
class LocationClickAction(private val fragment: HomeFragment): () -> Unit {

    override fun invoke() {
        // Nothing happens when mainActivity() is null, not even the toast.
        fragment.mainActivity()?.let {
            if (!isConnected(it)) {
                showToast(it, "Please check your internet!")
                return
            }
            fragment.connectSubject?.onNext(Unit)
        }
    }
}
