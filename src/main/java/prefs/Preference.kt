package prefs

/** The project's name for an rx-preferences preference. */
interface Preference<T> : com.f2prateek.rx.preferences2.Preference<T>
