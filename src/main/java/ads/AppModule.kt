/*
 * Lets code refer to settings.SettingsStore as ads.AppModule; no new type exists.
 */
package ads

typealias AppModule = settings.SettingsStore
