package feature.home

/** Click on the menu card: emits on [HomeFragment.menuSubject]. */
class MenuClickAction(private val fragment: HomeFragment): () -> Unit {

    override fun invoke() {
        // Sent without a connectivity check. Nothing happens when menuSubject is null.
        fragment.menuSubject?.onNext(Unit)
    }
}
