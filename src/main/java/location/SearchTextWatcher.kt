/*
 * Filters the dialog's server list as the user types. After each change it reloads every server
 * from the DAO and passes either the full list or the matching subset to the adapter. Only
 * afterTextChanged does any work.
 */
package location

import android.text.Editable
import android.text.TextWatcher
import model.VpnServer
import java.util.Locale

internal class SearchTextWatcher(
    private val dialog: LocationDialog
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // A null Editable is treated as an empty query, which restores the full list.
        val queryString = s?.toString() ?: ""
        if (queryString.isEmpty()) {
            dialog.locationServerAdapter.updateItems(
                dialog.vpnDao.getAll()
            )
        } else {
            val list = ArrayList<VpnServer>()
            for (next in dialog.vpnDao.getAll()) {
                val vpnServer = next as VpnServer
                // Both sides are lowercased with Locale.ROOT, so the query "ger" matches the name
                // "Germany 2" whatever the device locale.
                val nameLower = vpnServer.name.lowercase(Locale.ROOT)
                val queryLower = queryString.lowercase(Locale.ROOT)
                if (nameLower.contains(queryLower)) {
                    list.add(vpnServer)
                }
            }
            dialog.locationServerAdapter.updateItems(list)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
