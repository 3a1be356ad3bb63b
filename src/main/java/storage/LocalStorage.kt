/*
 * A PreferencesRepository that requires the concrete RxPreferences rather than any RxPrefs.
 */
package storage

import android.content.SharedPreferences
import preferences.PreferencesRepository
import preferences.RxPreferences

class LocalStorage(rxPrefs: RxPreferences, sharedPrefs: SharedPreferences) : PreferencesRepository(rxPrefs, sharedPrefs)
