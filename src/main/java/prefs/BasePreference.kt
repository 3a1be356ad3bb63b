package prefs

/** Every stored preference: the rx-preferences value, also reachable through its y2.e_2 name. */
class BasePreference<T>(real: com.f2prateek.rx.preferences2.Preference<T>) : y2.e_2<T>(real), Preference<T>
