/*
 * Declares how stored values are obtained: each call takes a key, plus the default returned while
 * that key is unset.
 */
package prefs

/** Hands out the stored preferences by key and default. */
interface RxPrefs {
    fun getBoolean(key: String, default: Boolean): BasePreference<Boolean>
    fun getString(key: String, default: String): BasePreference<String>
    fun getLong(key: String, default: Long): BasePreference<Long>
    fun getInteger(key: String, default: Int): BasePreference<Int>
}
