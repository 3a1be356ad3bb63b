/*
 * Two more names for SettingsStore; both mean the same class.
 */
package prefs

import settings.SettingsStore

typealias VpnPrefs = SettingsStore
typealias AppSettings = SettingsStore
