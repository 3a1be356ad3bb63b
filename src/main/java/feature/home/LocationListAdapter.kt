/*
 * Binds each item_location row from the adapter's items, showing the location card with its name,
 * IP and flag and hiding the header. The flag comes from the FlagProvider pair whose first value
 * equals the item's country code; the placeholder image is used when none matches. A row click
 * goes through LocationSelectAction, which emits the row's server on selectSubject.
 */
package feature.home

import adapter.BaseItemAdapter
import adapter.BaseViewHolder
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.financialcompany.vpn.R
import entity.VpnServer
import flags.FlagProvider
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import utils.setOnClick

/** Lists the locations; a click on a row emits its server on [selectSubject]. */
class LocationListAdapter(
    private val flagProvider: FlagProvider
): BaseItemAdapter(R.layout.item_location) {
    /**
     * A PublishSubject does not replay, so only subscribers present at click time receive the
     * server.
     */
    val selectSubject: Subject<VpnServer> = PublishSubject.create()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]

        // Every bind sets the arrow, the header and the card visibility explicitly, so a recycled
        // row keeps nothing from the row it showed before.
        holder.itemView.findViewById<AppCompatImageView>(R.id.imageDetail).setImageResource(R.drawable.ic_arrow_right)
        holder.itemView.findViewById<TextView>(R.id.textHeader).visibility = View.GONE

        holder.itemView.findViewById<CardView>(R.id.itemLocation).visibility = View.VISIBLE

        holder.itemView.findViewById<TextView>(R.id.locationName).text = item.locationName
        holder.itemView.findViewById<TextView>(R.id.textIp).text = item.ip

        // find returns the first matching pair or null. For example, a country code with no pair
        // yields null, so the placeholder image is shown.
        val providerItem = flagProvider.flags().find { item.countryCode == it.first }
        holder.itemView.findViewById<AppCompatImageView>(R.id.imageFlag).setImageResource(providerItem?.second ?: R.drawable.place_holder_image)

        // A new action is attached on each bind, capturing this position's item, so a recycled row
        // emits its current server.
        holder.itemView.setOnClick(LocationSelectAction(this, item))
    }
}
