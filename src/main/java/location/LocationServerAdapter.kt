/*
 * Binds each server into an item_location_cdo row. It hides the header, shows the card, and fills
 * in the name, IP and flag. A click on the row sends that row's server into clickSubject for any
 * subscriber to handle.
 */
package location

import adapter.BaseItemAdapter
import adapter.BaseViewHolder
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.financialcompany.vpn.R
import events.ClickSubject
import events.EventSubject
import extensions.onClick
import flags.FlagProvider
import model.VpnServer

class LocationServerAdapter(
    val flagProvider: FlagProvider
) : BaseItemAdapter(R.layout.item_location_cdo) {

    /**
     * Declared as the EventSubject interface, so callers see it only through that type.
     */
    val clickSubject: EventSubject<VpnServer> = ClickSubject<VpnServer>()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The server is taken from the base adapter's items at this position.
        val content = items[position]
        holder.itemView.findViewById<AppCompatImageView>(R.id.imageDetail).setImageResource(R.drawable.ic_arrow_right)
        holder.itemView.findViewById<TextView>(R.id.textHeader).visibility = View.GONE
        holder.itemView.findViewById<CardView>(R.id.itemLocation).visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.locationName).text = content.name
        holder.itemView.findViewById<TextView>(R.id.textIp).text = content.ip
        holder.itemView.findViewById<AppCompatImageView>(R.id.imageFlag)
            .setImageResource(
                flagProvider.flags().find { content.countryCode == it.first }?.second ?: R.drawable.place_holder_image
            )
        // The listener captures the server bound here, so a click emits the server this holder was
        // last bound to.
        holder.itemView.onClick {
            clickSubject.emit(content)
        }
    }
}
