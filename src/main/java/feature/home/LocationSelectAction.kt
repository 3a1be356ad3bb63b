package feature.home

import entity.VpnServer

/** Click on a location row: emits the row's server on the adapter's [LocationListAdapter.selectSubject]. */
class LocationSelectAction(
    private val adapter: LocationListAdapter, private val location: VpnServer): () -> Unit {

    override fun invoke() {
        // No null check is needed because selectSubject is a non-null adapter property.
        adapter.selectSubject.onNext(location)
    }
}
