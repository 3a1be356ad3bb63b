/*
 * Keeps two boolean call flags and an optional server-list URL in the default SharedPreferences,
 * and builds, once per instance, a list of country codes paired with flag drawables. The flags
 * read false until first set, and the setters use apply, so a new value is visible in memory at
 * once while the disk write happens later.
 */
package api

import android.content.Context
import android.preference.PreferenceManager
import com.financialcompany.vpn.R
import java.util.Locale

/**
 * Server-list settings and flags. Instances are not shared, so the call flags live in the
 * default preferences file.
 */
class ServerApi(private val context: Context) {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    var isCallViewActive: Boolean
        get() = prefs.getBoolean("call_view_active", false)
        set(value) = prefs.edit().putBoolean("call_view_active", value).apply()

    var isCallTimerActive: Boolean
        get() = prefs.getBoolean("call_timer_active", false)
        set(value) = prefs.edit().putBoolean("call_timer_active", value).apply()

    /** ISO-2 country code to its `flag_<cc>` drawable; codes without a drawable are left out. */
    private val flagList: List<Pair<String, Int>> by lazy {
        // For code DE the name is flag_de; Locale.ROOT keeps the lowercasing the same under every
        // device locale, and getIdentifier returns 0 when no such drawable exists.
        Locale.getISOCountries().mapNotNull { code ->
            val id = context.resources.getIdentifier("flag_" + code.lowercase(Locale.ROOT), "drawable", context.packageName)
            if (id == 0) null else code to id
        }
    }

    /**
     * flags, countryFlags and getFlagResId all return the same lazily built list.
     */
    fun flags(): List<Pair<String, Int>> = flagList
    fun countryFlags() = flags()
    fun getFlagResId() = flags()

    /** The `server_list_url` preference, else the string resource. */
    fun serverListUrl(): String =
        prefs.getString("server_list_url", null) ?: context.getString(R.string.server_list_url)
}
