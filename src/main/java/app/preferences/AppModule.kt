/*
 * Another name for preferences.PreferencesRepository, not a separate type.
 */
package app.preferences

typealias AppModule = preferences.PreferencesRepository
