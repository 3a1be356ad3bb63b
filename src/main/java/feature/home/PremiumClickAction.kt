package feature.home

import common.showToast
import utils.isConnected

/** Click on the premium card: emits on [HomeFragment.premiumSubject] when the network is up. */
class PremiumClickAction(private val fragment: HomeFragment): () -> Unit {

    override fun invoke() {
        // Nothing happens when mainActivity() is null, not even the toast.
        fragment.mainActivity()?.let {
            if (!isConnected(it)) {
                showToast(it, "Please check your internet!")
                return
            }
            fragment.premiumSubject?.onNext(Unit)
        }
    }
}
