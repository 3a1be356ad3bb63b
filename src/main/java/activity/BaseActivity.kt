/*
 * Screens built on it must have preferencesRepository and apiClient assigned before anything reads
 * them, and they get views through a per-activity cache keyed by resource id.
 */
package activity

import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import injection.ComponentHolder
import navigation.Navigator
import preferences.PreferencesRepository

/** Base of the splash screens: the fields the injector writes and the lookups the screens use. */
open class BaseActivity : AppCompatActivity() {
    /**
     * Reading either field, or dailyState or appPreferences that go through the first, before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var preferencesRepository: PreferencesRepository
    lateinit var apiClient: ApiClient

    val hostActivity get() = this
    val dailyState get() = preferencesRepository.dailyState

    private val cachedViews: MutableMap<Int, View> = mutableMapOf()

    /**
     * A found view is stored and then served from the map; a null result is not stored, so the
     * next call searches the layout again.
     */
    fun findCachedViewById(@IdRes id: Int): View? =
        cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews[id] = it }

    fun appPreferences() = preferencesRepository

    fun navigator(): Navigator = ComponentHolder.component.navigatorProvider.get()
}
