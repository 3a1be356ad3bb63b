/*
 * Holds the server list and two highlight markers, and any change to them rebinds every row
 * through notifyDataSetChanged. Subclasses read items, selectedServer and connectingServer when
 * they bind, and every row uses the one layout and a plain BaseViewHolder.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import entity.VpnServer

/** A server list whose rows are inflated from [layoutRes]; subclasses bind them. */
abstract class BaseItemAdapter(@LayoutRes private val layoutRes: Int) : RecyclerView.Adapter<BaseViewHolder>() {
    var items: List<VpnServer> = emptyList()
    var selectedServer: String? = null
    var connectingServer: String = ""

    /**
     * viewType is ignored, and attachToRoot is false because RecyclerView adds the row to parent
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    override fun getItemCount() = items.size

    fun updateItems(list: List<VpnServer>) {
        // The list reference is kept, not copied, so later changes made to it appear only after
        // another notify.
        items = list
        notifyDataSetChanged()
    }

    fun setServers(list: List<VpnServer>) = updateItems(list)

    fun updateServers(list: List<VpnServer>) = updateItems(list)

    fun updateSelectedServer(host: String?) {
        selectedServer = host
        notifyDataSetChanged()
    }

    fun updateConnectingState(host: String) {
        connectingServer = host
        notifyDataSetChanged()
    }
}
