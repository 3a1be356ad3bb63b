/*
 * Another name for settings.SettingsStore; it declares no new type or behavior.
 */
package app.data

typealias DataSource = settings.SettingsStore
