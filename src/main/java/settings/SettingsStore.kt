/*
 * Keeps the app's stored values as rx-preferences handles built from the one RxPrefs passed in,
 * and derives the current server from them and the stored rows. Most extra getters return an
 * existing handle under another name. currentServer and loadConfig query the server table through
 * ComponentHolder.component on every call and cache nothing.
 */
package settings

import android.content.SharedPreferences
import com.financialcompany.vpn.R
import entity.VpnServer
import injection.ComponentHolder
import prefs.RxPrefs

/**
 * One of several package-level aliases for this class; they all name the same type.
 */
typealias VpnPrefs = SettingsStore

/**
 * The app's stored values. Every holder wraps the same preferences file, and a value known under
 * several names is one preference, so a write under one name is read under all of them.
 */
open class SettingsStore(rxPrefs: RxPrefs, sharedPrefs: SharedPreferences) {
    @JvmField val connected = rxPrefs.getBoolean("vpn_connected", false)
    val isVpnConnected get() = connected
    val isConnectedSubject get() = connected
    val vpnConnected get() = connected
    val connectedStream get() = connected

    /**
     * Wall-clock milliseconds of the session start; markConnected treats 0 as not yet set.
     */
    @JvmField val lastTimestamp = rxPrefs.getLong("vpn_connected_time", 0L)
    val connectedTime get() = lastTimestamp
    val durationSubject get() = lastTimestamp

    val isPremium = rxPrefs.getBoolean("is_premium", false)
    val isUpgraded get() = isPremium
    val isPremiumSubject get() = isPremium

    /** Set just before a VPN start is requested. */
    val isConnecting = rxPrefs.getBoolean("vpn_connect_requested", false)
    val vpnStarted get() = isConnecting
    val connectRequested get() = isConnecting

    /** 5 not connected, 0 connected, 2/3/4/6 connecting, 8 disconnecting. */
    val state = rxPrefs.getInteger("vpn_state", 5)
    val statusStream get() = state

    /**
     * loadConfig matches this, together with locationCode, against a row's name and region.
     */
    val locationName = rxPrefs.getString("location_name", "")
    val serverName get() = locationName

    /**
     * Stores a drawable resource id, so the default is the placeholder image's id.
     */
    val flagImage = rxPrefs.getInteger("flag_image", R.drawable.place_holder_image)
    val icon get() = flagImage

    /** The host of the chosen server. */
    val selectedServer = rxPrefs.getString("selected_server", "")
    /**
     * Uses its own key, separate from selectedServer, so writing one never changes the other.
     */
    val connectingServer = rxPrefs.getString("connecting_server", "")

    val phoneCall = rxPrefs.getString("phone_call", "")
    val timeCall = rxPrefs.getLong("time_call", 0L)
    val durationCall = rxPrefs.getLong("duration_call", 0L)
    val selectedCountryCode = rxPrefs.getString("selected_country_code", "")
    val selectedFlagUrl = rxPrefs.getString("selected_flag_url", "")
    val locationCountry = rxPrefs.getString("location_country", "")
    val locationCode = rxPrefs.getString("location_code", "")
    val lastedTimeUsedVpn = rxPrefs.getLong("lasted_time_used_vpn", 0L)
    val dailyUsage = rxPrefs.getLong("daily_usage", 0L)
    val dailyState = rxPrefs.getLong("daily_state", 0L)
    val splashShown = rxPrefs.getBoolean("splash_shown", false)
    val accountInfo = rxPrefs.getString("account_info", "")
    val lastRenewDate = rxPrefs.getLong("last_renew_date", 0L)
    val vpnConnection = rxPrefs.getBoolean("vpn_connection", false)
    val refreshStream = rxPrefs.getBoolean("vpn_refreshing", false)
    val purchaseTime = rxPrefs.getLong("purchase_time", 0L)

    /** Plan prices in micros, their currency codes and offer tokens. */
    val checkYearlyLiveData = rxPrefs.getLong("price_year", 0L)
    /**
     * Micros are millionths: 1,990,000 stored in price_month means 1.99 in the currency under
     * price_code_month.
     */
    val checkMonthlyLiveData = rxPrefs.getLong("price_month", 0L)
    val checkWeeklyLiveData = rxPrefs.getLong("price_week", 0L)
    @JvmField val priceCodeYear = rxPrefs.getString("price_code_year", "")
    @JvmField val priceCodeMonth = rxPrefs.getString("price_code_month", "")
    @JvmField val priceCodeWeek = rxPrefs.getString("price_code_week", "")
    val offerYear = rxPrefs.getString("offer_year", "")
    val offerMonth = rxPrefs.getString("offer_month", "")
    val offerWeek = rxPrefs.getString("offer_week", "")

    /** The selected server's row, else the best-scored one, else an empty row without config. */
    fun currentServer(): VpnServer {
        // Fetches the DAO and reads every row on each call, so rows that a sync has just replaced
        // are seen at once.
        val rows = ComponentHolder.component.vpnServerDaoProvider.get().getAll()
        // Example: rows a (score "5") and b (score "12"). If "a" is selected, a is returned. If
        // "c" is selected, bestScored picks b, because scores parse as Long and a null or
        // non-numeric score counts as 0. On equal scores the first row wins, and an empty table
        // gives VpnServer().
        return rows.find { it.host == selectedServer.get() }
            ?: rows.bestScored()
            ?: VpnServer()
    }

    /** Marks the VPN connected and returns the session's start; an existing start time is kept. */
    fun markConnected(): Long {
        // connected is set on every call, but the timestamp only once. A first call at 1000 stores
        // 1000, and a later call at 5000 still returns 1000.
        connected.set(true)
        if (lastTimestamp.get() == 0L) lastTimestamp.set(System.currentTimeMillis())
        return lastTimestamp.get()
    }

    /** The row the VPN card picked (stored name and code), else currentServer(). */
    fun loadConfig(): VpnServer =
        ComponentHolder.component.vpnServerDaoProvider.get().getAll()
            .find { it.name == locationName.get() && it.region == locationCode.get() }
            ?: currentServer()
}

/** The row with the highest score; the server picked when none is selected. */
fun List<VpnServer>.bestScored() = maxByOrNull { it.score?.toLongOrNull() ?: 0L }
