/*
 * Another alias for SettingsStore; every VpnPrefs name shares one type.
 */
package vpnpreferences

typealias VpnPrefs = settings.SettingsStore
