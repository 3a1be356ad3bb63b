/*
 * Gives SettingsStore an open subclass and an AppPrefs alias that both name the same stored
 * values.
 */
package preferences

import android.content.SharedPreferences
import prefs.RxPrefs
import settings.SettingsStore

open class PreferencesRepository(rxPrefs: RxPrefs, sharedPrefs: SharedPreferences) : SettingsStore(rxPrefs, sharedPrefs)

typealias AppPrefs = SettingsStore
