/*
 * Shows a bottom sheet of VPN servers. When the view is created it attaches the injected adapter
 * to the recycler and feeds it from the DAO's live server list for as long as the view lifecycle
 * lasts. It also hooks a search watcher that refilters from the same DAO. Views are found through
 * findCachedViewById, whose cache is cleared in onDestroyView, so a recreated view never reuses
 * references from the old one.
 */
package location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.financialcompany.vpn.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.vpn.VpnServerDao

class LocationDialog(
    val vpnDao: VpnServerDao,
    val locationServerAdapter: LocationServerAdapter,
) : BottomSheetDialogFragment() {

    /**
     * Maps a view id to the view found for it, and is filled lazily by findCachedViewById.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_location, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedViewById(R.id.recyclerViewLocation) as RecyclerView).adapter = locationServerAdapter
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, even if the
        // fragment itself lives on.
        vpnDao.getAllLive().observe(viewLifecycleOwner, {
            // An empty emission is ignored, so the adapter keeps whatever list it last showed
            // instead of going blank.
            if (it.isEmpty()) {
                return@observe
            }
            locationServerAdapter.updateItems(it)
        })

        (findCachedViewById(R.id.searchLocation) as EditText).addTextChangedListener(SearchTextWatcher(this))
    }

    // Looks a view up once and keeps it until the view is destroyed.
    fun findCachedViewById(id: Int): View? {
        val viewCache = this.viewCache
        var view = viewCache[id]
        if (view == null) {
            // Before the view exists or after it is destroyed, getView is null, so the lookup
            // returns null and nothing is cached.
            val root = getView() ?: return null
            view = root.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
