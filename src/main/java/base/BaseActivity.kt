/*
 * Base activity for the main screen. Dagger fills its lateinit fields before the parent's onCreate
 * runs, and the class exposes several getters over one preferences source and the global
 * component. It also offers an overlay-permission gate that either runs a callback at once or
 * sends the user to the system settings.
 */
package base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import datasource.ConfigDataSource
import datasource.ConfigLocalSource
import dialog.WaitingDialog
import api.ServerApi
import feature.home.LocationListAdapter
import injection.ComponentHolder
import injection.Injector
import navigation.Navigator
import presenter.SplashPresenter
import util.ContextHelper
import util.TimeFormatter

/** Base of the main screen: injects itself and holds the fields the injector writes. */
open class BaseActivity : activity.BaseActivity() {
    /**
     * These fields stay unset until Injector.injectActivity runs in onCreate; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var navigator: Navigator
    lateinit var callDataStore: ConfigDataSource
    lateinit var waitingDialog: WaitingDialog
    lateinit var analyticManager: ConfigLocalSource
    lateinit var configApp: ServerApi
    lateinit var locationServerAdapter: LocationListAdapter
    lateinit var configHelper: SplashPresenter

    /**
     * pref, prefs and statePrefs all return the same inherited preferencesRepository, so a write
     * through one is seen through the others.
     */
    val pref get() = preferencesRepository
    val prefs get() = preferencesRepository
    val statePrefs get() = preferencesRepository
    /**
     * Reads the global slot on every access, and throws if ComponentHolder.component has not been
     * assigned yet.
     */
    val mainComponent get() = ComponentHolder.component
    /**
     * A new TimeFormatter is built on every read.
     */
    val dateFormatter get() = TimeFormatter(this)

    /**
     * The cast throws ClassCastException when the injected navigator is not a ContextHelper.
     */
    fun getAppComponent(): ContextHelper = navigator as ContextHelper

    /** Runs [callbackGranted] when overlays are allowed; otherwise runs [action] and opens the overlay settings. */
    fun requestSystemAlertWindow(callbackGranted: (Activity) -> Unit, action: () -> Unit) {
        // Before API 23 the overlay permission is granted at install, and the short-circuit keeps
        // canDrawOverlays, which API 23 added, from being called there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            callbackGranted(this)
        } else {
            // action runs before the settings screen opens, and callbackGranted is not called on
            // this path.
            action()
            // The package URI opens the settings page on this app's own entry.
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so the fields are already set when super.onCreate, and any
        // fragments it restores, read them.
        Injector.injectActivity(this)
        super.onCreate(savedInstanceState)
    }
}
