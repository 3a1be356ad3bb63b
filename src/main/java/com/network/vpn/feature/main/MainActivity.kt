/*
 * Runs the main VPN screen. While resumed it binds to the OpenVPN service. It turns events
 * published on its subjects into connect, disconnect, menu, premium and bottom-sheet actions, and
 * it shows one overlay fragment at a time above the home layout. Connecting calls
 * VpnService.prepare first; if the system needs the user's consent, the answer comes back in
 * onActivityResult as request 1001, and only then does importConfig decode the selected server's
 * Base64 config and pass it to VpnStarter. At startup, onCreate checks the network, runs the sync
 * worker, asks for phone-state permission and then overlay permission, and initialises Calldorado
 * only when both are granted.
 */
package com.network.vpn.feature.main

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.annotation.IdRes
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import base.NavigationBinding
import ads.lzO
import com.calldorado.Calldorado
import com.calldorado.permissions.CalldoradoPermissionHandler
import com.financialcompany.vpn.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.network.vpn.feature.main.fragment.iap.InAppFragment
import menu.AboutFragment
import com.network.vpn.feature.main.fragment.menu.MenuFragment
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import controller.VpnController
import app.vpn.VpnServerDao
import de.blinkt.openvpn.DisconnectVPNActivity
import de.blinkt.openvpn.core.OpenVPNService
import dialog.WaitingDialog
import com.network.vpn.feature.main.WaitingDialogFactory
import extensions.Optional
import extensions.isNetworkAvailable
import extensions.safeCall
import extensions.setClickDebounce
import extensions.setStatusBar
import base.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.util.Locale
import java.util.Timer
import feature.home.LocationListAdapter
import manager.AccountManager
import manager.PermissionManager
import prefs.VpnPrefs
import server.ServerManager
import sync.SyncVpnWorker
import utils.removeFragment
import utils.replaceFragment
import utils.setupWindow
import utils.showToast
import app.vpn2.VpnStarter

class MainActivity : BaseActivity() {
    companion object {
        const val ZERO = 0
    }

    private lateinit var serverManager: ServerManager
    /**
     * Built when the activity object is created, before onCreate runs. The private setter lets
     * other classes read it but not replace it.
     */
    var permissionManager: PermissionManager = PermissionManager(this)
        private set
    /**
     * Read-only alias of locationServerAdapter. The location list, database updates, search
     * filtering and item clicks all go through it.
     */
    val locationAdapter: LocationListAdapter get() = locationServerAdapter
    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException. importConfig
     * reads the current server from it, and onCreate reads the selected server from it.
     */
    lateinit var vpnPrefs: VpnPrefs
    private lateinit var accountManager: AccountManager
    /**
     * Also lateinit. onCreate observes it to fill the list, and the search box queries it again on
     * every text change.
     */
    lateinit var vpnDao: VpnServerDao
    /**
     * Alias of configHelper. onCreate runs it once, right after the network check passes.
     */
    private val syncVpn: SyncVpnWorker get() = configHelper
    private lateinit var navigationBinding: NavigationBinding
    /**
     * The single overlay fragment being shown, or null when none is. onBackPressed picks its
     * action by the fragment's type.
     */
    private var currentFragment: Fragment? = null

    private val waitingDialogLazy by lazy {
        WaitingDialogFactory()
    }
    /**
     * Lazy so that the view lookup happens on first use, which is in onCreate after
     * setContentView. An earlier access would find no view, and the cast of null to RelativeLayout
     * would throw.
     */
    private val bottomSheetBehaviorLazy by lazy {
        BottomSheetBehavior.from(findViewCached(R.id.bottomSheetLocation) as RelativeLayout)
    }

    val bottomSheet: BottomSheetBehavior<RelativeLayout> get() = bottomSheetBehaviorLazy

    /**
     * These subjects are public so other components can push events. A PublishSubject does not
     * replay, so anything emitted before onCreate subscribes, or after autoDispose ends the
     * subscription, is lost.
     */
    val connectSubject: Subject<Unit> = PublishSubject.create()
    val permissionSubject: Subject<Boolean> = PublishSubject.create()
    val statusSubject: Subject<Unit> = PublishSubject.create()
    val refreshSubject: Subject<Any> = PublishSubject.create()
    val disconnectSubject: Subject<Unit> = PublishSubject.create()
    val switchSubject: Subject<Boolean> = PublishSubject.create()
    val menuSubject: Subject<Unit> = PublishSubject.create()
    val premiumSubject: Subject<Unit> = PublishSubject.create()
    /**
     * Private, so only this class can emit into it. Each emission runs importConfig on the main
     * thread.
     */
    private val importSubject: Subject<Unit> = PublishSubject.create()

    /**
     * Stays null until onServiceConnected supplies a LocalBinder's service. While it is null,
     * disconnect does nothing.
     */
    private var vpnService: OpenVPNService? = null
    private var isBound = false
    private val vpnConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The safe cast leaves vpnService null if the binder is not an
            // OpenVPNService.LocalBinder.
            vpnService = (service as? OpenVPNService.LocalBinder)?.service
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            vpnService = null
        }
    }

    /**
     * prepare returns an Intent when the user has not yet approved this app as a VPN, and null
     * when approval already exists. Request code 1001 links the consent screen to the import in
     * onActivityResult.
     */
    fun connect() {
        if (isNetworkAvailable()) {
            val intent = VpnService.prepare(this)
            if (intent != null) {
                startActivityForResult(intent, 1001)
            } else {
                importConfig()
            }
        } else {
            showToast("Please check your internet!")
        }
    }

    /** Stops the VPN through the bound service; nothing happens until the service is bound. */
    private fun disconnect() {
        vpnService?.let {
            VpnController.clear(this)
            // management may be null. In that case the controller has already been cleared, but
            // stopVPN is skipped.
            it.management?.stopVPN(false)
        }
    }

    /**
     * The stored fragment is removed only if there is one, but the record and the background's
     * clickability are reset either way. Calling this with nothing shown just turns off background
     * taps.
     */
    fun clearFragment(delay: Long = 0L, animate: Boolean = false) {
        currentFragment?.let {
            supportFragmentManager.removeFragment(it)
        }
        currentFragment = null
        findViewCached(R.id.viewBackground)?.isClickable = false
    }

    /**
     * replaceFragment swaps whatever is in frameContainer. The new fragment is recorded so that
     * onBackPressed and clearFragment can act on it later.
     */
    fun showFragment(fragment: BaseFragment, animate: Boolean = false) {
        supportFragmentManager.replaceFragment(R.id.frameContainer, fragment)
        currentFragment = fragment
        // The background takes taps only while a fragment is shown; a tap on it closes the fragment.
        findViewCached(R.id.viewBackground)?.isClickable = true
    }

    /**
     * Request 1001 is the VPN consent screen started by connect. Request 1 is the app-details
     * settings page opened after phone-state permission is denied. On return from that page, a
     * now-granted permission moves on to the overlay check; a still-denied one shows a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 1001 && resultCode == Activity.RESULT_OK -> importConfig()
            // A successful result for request 2002 needs no handling here.
            requestCode == 2002 && resultCode == Activity.RESULT_OK -> Unit
            requestCode == 1 && permissionManager.checkPermission() -> {
                if (!permissionManager.isOverlayPermissionGranted()) {
                    requestOverlayPermission()
                }
            }
            requestCode == 1 && !permissionManager.checkPermission() -> {
                showToast("Please accept permission storage to using feature!")
            }
        }
    }

    /**
     * Back is handled in priority order: the menu fragment, the in-app fragment, an expanded
     * bottom sheet, and otherwise finish. For example, with the menu open on its About child, back
     * closes only About and the menu stays.
     */
    override fun onBackPressed() {
        when {
            currentFragment is MenuFragment -> {
                val menuFragment = currentFragment as MenuFragment

                when {
                    menuFragment.currentChild is AboutFragment -> (menuFragment.currentChild as AboutFragment).onClose.invoke()
                    else -> menuFragment.onClose.invoke()
                }
            }
            currentFragment is InAppFragment -> {
                val inAppFragment = currentFragment as InAppFragment

                inAppFragment.onComplete.invoke()
            }
            // Only the expanded state is hidden here. Any other sheet state falls through to
            // finish.
            bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED -> {
                bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
            }
            else -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupWindow()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // This first read of bottomSheet triggers the lazy lookup, which is safe because
        // setContentView has already run.
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN

        this.setStatusBar(R.color.background, false)

        // Returning right after finish means none of the subscriptions below are created when the
        // device is offline.
        if(!isNetworkAvailable()) {
            showToast("Please check your internet!")
            finish()
            return
        }

        syncVpn.run(Unit)
        // The local intent shadows the activity's launch intent. When the launch carried
        // isDisconnect=true, DisconnectVPNActivity is started with the disconnect action.
        if (intent.getBooleanExtra("isDisconnect", false)) {

            val intent = Intent(this, DisconnectVPNActivity::class.java)
            intent.action = "de.blinkt.openvpn.DISCONNECT_VPN"

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            startActivity(intent)
        }

        when {
            // Only the first missing step runs: phone-state permission with request code 1, else
            // overlay permission, else Calldorado setup.
            !permissionManager.checkPermission() -> ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), 1)
            !permissionManager.isOverlayPermissionGranted() -> requestOverlayPermission()
            else -> initCalldorado()
        }

        findViewById<RecyclerView>(R.id.recyclerViewLocation).adapter = locationAdapter

        // Each database emission replaces the adapter's items and closes any open fragment. This
        // also overwrites a list that was filtered by search.
        vpnDao.observeAll().observe(this, {
            locationAdapter.updateItems(it)
            clearFragment()
        })

        // take(1) means only the first selected-server value refreshes the list. Later selections
        // do not trigger this refresh.
        vpnPrefs.selectedServer.asObservable()
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(lifecycle))
            .subscribe { locationAdapter.notifyDataSetChanged() }

        disconnectSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(lifecycle))
            .subscribe { clearFragment() }

        // true starts Calldorado setup; false asks for the overlay permission again.
        permissionSubject
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(lifecycle))
            .subscribe { granted ->
                if (granted) initCalldorado() else requestOverlayPermission()
            }


        connectSubject
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(lifecycle))
            .subscribe { connect() }

        // true connects through the consent check; false stops the bound service's VPN.
        switchSubject
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(lifecycle))
            .subscribe { on -> if (on) connect() else disconnect() }

        // A new MenuFragment is built on each event, and its close callback clears it from the
        // screen.
        menuSubject
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(lifecycle))
            .subscribe { showFragment(MenuFragment { clearFragment() }) }

        premiumSubject
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(lifecycle))
            .subscribe { showFragment(InAppFragment(pref) { clearFragment() }) }


        pref.accountInfo.asObservable()
            .map {
                permissionManager.isOverlayPermissionGranted()
            }
            .filter { granted -> granted }
            // Wrap the mapped value so that empty results can be filtered out.
            .map { input -> Optional(if (input) Unit else null) }
            .filter { optional -> optional.value != null }
            .map { optional -> optional.value }
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(lifecycle))
            .subscribe { }

        // A status event expands the server sheet; picking a location, below, hides it again.
        statusSubject.observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(lifecycle))
            .subscribe { bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED }


        locationAdapter.itemClicks
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(lifecycle))
            .subscribe { bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN }


        importSubject
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(lifecycle))
            .subscribe { importConfig() }


        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

        })

        // Taps on the background close the current fragment. The debounce keeps a burst of taps
        // from firing repeatedly.
        findViewCached(R.id.viewBackground)?.setClickDebounce(onClick = { clearFragment() })
        // Attaching the listener made it clickable; home below it takes taps until a fragment is shown.
        findViewById<View>(R.id.viewBackground).isClickable = false

        findViewById<EditText>(R.id.searchLocation).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // An empty query matches every row; no match leaves the list empty.
            override fun afterTextChanged(s: Editable?) {
                val query = (s?.toString() ?: "").lowercase(Locale.ROOT)
                // The query and each name are lowercased with Locale.ROOT, so matching is
                // case-insensitive substring. For example, typing "US" becomes "us", which matches
                // a server named "Austria".
                locationAdapter.updateItems(vpnDao.getAll().filter { it.name.lowercase(Locale.ROOT).contains(query) })
            }

        })
    }

    /**
     * Request 1 is the phone-state request. If it was granted, the flow moves to the overlay
     * permission or Calldorado. If it was denied, the app-details settings page opens under the
     * same code, and its return is handled in onActivityResult.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1 && permissionManager.checkPermission()) {
            if (!permissionManager.isOverlayPermissionGranted()) {
                requestOverlayPermission()
            } else {
                initCalldorado()
            }
        } else if (requestCode == 1 && (!permissionManager.checkPermission())) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri: Uri = Uri.parse("package:${this.packageName}")
            intent.data = uri

            startActivityForResult(intent, 1)
        }

    }

    override fun onPause() {
        // Unbinding here pairs with the bind in onResume, so the activity holds the service
        // connection only while it is in the foreground.
        unbindService(vpnConnection)

        super.onPause()
    }

    override fun onResume() {
        // BIND_AUTO_CREATE creates the service if it is not running. vpnService is filled in
        // asynchronously through vpnConnection.
        Intent(this, OpenVPNService::class.java).apply {
            action = "de.blinkt.openvpn.START_SERVICE"
            bindService(this, vpnConnection, Context.BIND_AUTO_CREATE)
        }

        super.onResume()
    }

    fun initCalldorado() {
        // Before API 23 nothing is set up, and from API 23 setup requires the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                if (pref.isUpgraded.get()) {
                    hashMapOf<Calldorado.SettingsToggle, Boolean>().apply {
                        set(Calldorado.SettingsToggle.REAL_TIME_CALLER_ID, false)
                        set(Calldorado.SettingsToggle.MISSED_CALL, false)
                        set(Calldorado.SettingsToggle.COMPLETED_CALL, false)
                        set(Calldorado.SettingsToggle.NO_ANSWER_CALL, false)
                        set(Calldorado.SettingsToggle.UNKNOWN_CALL, false)
                        set(Calldorado.SettingsToggle.CALLER_ID_FOR_CONTACTS, false)
                        set(Calldorado.SettingsToggle.LOCATION_ENABLED, false)
                        set(Calldorado.SettingsToggle.NOTIFICATION_REMINDERS, false)
                    }
                }


                // The EULA and PRIVACY_POLICY conditions, both set to true, are passed to
                // Calldorado together with this activity.
                hashMapOf<Calldorado.Condition, Boolean>().apply {
                    set(Calldorado.Condition.EULA, true)
                    set(Calldorado.Condition.PRIVACY_POLICY, true)
                }.also {
                    Calldorado.a(this, it)
                }

                // Only RuntimeException is caught; it is logged and its stack trace printed, and
                // other exceptions propagate to the caller.
                try {
                    val callback = object : Calldorado.FullCallback {
                        override fun a(
                            isDone: Boolean,
                            permissions: Array<out String>?,
                            grantResults: IntArray?
                        ) {
                            // The callback only logs whether the permission step finished.
                            Log.d("Main12345", "Init Calldorado done: $isDone")
                        }
                    }

                    CalldoradoPermissionHandler.a(this, null, callback)
                } catch (e: RuntimeException) {
                    lzO.DAG(Calldorado.a, e.message)
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Below API 23 overlays need no runtime grant, so it returns without doing anything.
     */
    fun requestOverlayPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }

        safeCall {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))

            startActivityForResult(intent, 2)

            val timer = Timer()
            // The task first runs immediately and then every 500 ms. The timer is passed into the
            // task, and nothing else here keeps a reference to it.
            timer.schedule(OverlayPermissionTask(this, timer), 0L, 500L)
        }
    }

    fun importConfig() {
        val server = vpnPrefs.currentServer()
        // Flag 0 is Base64.DEFAULT. If decoding yields null, result stays null and the error toast
        // is shown.
        val bytes = safeCall { Base64.decode(server.configData, 0) }
        val result = bytes?.let {
            val reader = BufferedReader(InputStreamReader(ByteArrayInputStream(it)))
            var config = ""
            while (true) {
                val line = reader.readLine() ?: break
                // Every line gets a trailing newline, including the last one. For example, decoded
                // text "a\nb" becomes "a\nb\n".
                config = config + line + "\n"
            }
            reader.readLine()
            // The started flag is set before VpnStarter is called, using the current server's
            // name, username and password.
            vpnPrefs.vpnStarted.set(true)
            VpnStarter.startVpn(this, config, server.name, server.username, server.password)
            Unit
        }
        if (result == null) {
            showToast("Something wrong, please check again!")
        }
    }

    /**
     * Maps view ids to views already found, so repeated lookups skip findViewById.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Only hits are cached. An id with no matching view returns null and is looked up again on
     * every call.
     */
    fun findViewCached(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
