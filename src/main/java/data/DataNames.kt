/*
 * Adds the names Prefs and CallDataStore for two existing types.
 */
package data

import settings.SettingsStore

typealias Prefs = SettingsStore

typealias CallDataStore = datasource.ConfigDataSource
