/*
 * Implements RxPrefs on rx-preferences. Each getter wraps the library's preference for a key and
 * default in BasePreference, so callers get one value they can read, write and observe.
 */
package preferences

import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.RxSharedPreferences
import prefs.BasePreference
import prefs.RxPrefs

/** The preferences of one SharedPreferences file, observable through rx-preferences. */
class RxPreferences(sharedPreferences: SharedPreferences) : RxPrefs {
    /**
     * Built once per instance, so every getter shares one RxSharedPreferences over the same file.
     */
    private val rx = RxSharedPreferences.create(sharedPreferences)

    override fun getBoolean(key: String, default: Boolean) = BasePreference(rx.getBoolean(key, default))
    override fun getString(key: String, default: String) = BasePreference(rx.getString(key, default))
    override fun getLong(key: String, default: Long) = BasePreference(rx.getLong(key, default))
    override fun getInteger(key: String, default: Int) = BasePreference(rx.getInteger(key, default))
}
