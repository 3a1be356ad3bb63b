/*
 * Shows an after-call screen with the caller, the call time and the call duration read from
 * AppPrefs, plus a one-tap VPN switch and a bottom sheet for picking a server location. onCreate
 * wires up the views and subscribes to several AppPrefs values, and those streams drive the UI.
 * The VPN state code feeds updateStateConnect, which runs the waiting dialog, the state text and a
 * duration ticker that fires once a second. updateVpnState and resetCallUi swap between the off
 * and on views. The OpenVPN service is bound in onResume and unbound in onPause, and the on view
 * can stop the tunnel only after that binding has delivered the service. connectVpn asks for VPN
 * consent first and tries again from onActivityResult once the user grants it.
 */
package com.network.vpn.feature.aftercall

import feature.home.LocationListAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.VpnService
import android.os.Bundle
import android.os.IBinder
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.financialcompany.vpn.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.network.vpn.common.widget.shine.ShineTextView
import com.skyfishjy.library.RippleBackground
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import config.AppSettings
import config.ConfigApp
import controller.VpnController
import dagger.android.AndroidInjection
import app.vpn.VpnServerDao
import de.blinkt.openvpn.core.OpenVPNService
import dialog.WaitingDialog
import effect.GradientEffect
import effect.ShineEffect
import extensions.setOnSafeClickListener
import extensions.tryOrNull
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import preferences.AppPrefs
import shine.ShineAnimator
import shine.ShineTarget
import utils.showToast
import app.vpn2.VpnStarter
import util.TimeFormatter
import vpnpreferences.VpnPrefs
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AfterCallActivity : AppCompatActivity() {
    @Inject
    lateinit var prefs: AppPrefs
    @Inject
    lateinit var vpnPrefs: VpnPrefs
    @Inject
    lateinit var configApp: ConfigApp
    @Inject
    lateinit var appSettings: AppSettings
    @Inject
    lateinit var waitingDialog: WaitingDialog
    @Inject
    lateinit var locationServerAdapter: LocationListAdapter
    @Inject
    lateinit var vpnDao: VpnServerDao
    /**
     * The lazy value is the controller's animator. Building it attaches an effect to the title
     * view and starts the shine.
     */
    private val shineTextAnimator by lazy {
        val shineAnimator = ShineAnimator()
        val shineTextView = findViewById<ShineTextView>(R.id.shineTextView)
        // The view is typed as ShineTextView, so whenever it is found the second check also passes
        // and ShineEffect replaces any GradientEffect set here.
        if ((shineTextView as Any?) is ShineTarget) {
            shineAnimator.effect = GradientEffect()
        }
        if (shineTextView is ShineTextView) {
            shineAnimator.effect = ShineEffect()
        }
        shineAnimator.effect.attach(shineTextView)
        shineAnimator.animator.interpolator = LinearInterpolator()
        shineAnimator.start()
        shineAnimator.controller.getAnimator()
    }
    /**
     * No code in this class changes this value, so picking a server or tapping the background
     * hides the sheet.
     */
    private var defaultSheetState = BottomSheetBehavior.STATE_HIDDEN
    private var isConnected: Boolean = false
    /**
     * Handle of the one-second duration ticker. It is disposed before a new ticker starts and
     * again in resetCallUi.
     */
    private var connectionDisposable: Disposable? = null

    /**
     * Non-null only while the binding is live. It is null before onServiceConnected, after
     * onServiceDisconnected, and when the binder is not an OpenVPNService.LocalBinder.
     */
    private var vpnService: OpenVPNService? = null
    private var isBound = false
    /**
     * It is held as a Lazy so the sheet's behavior is looked up on first use, after setContentView
     * has created the view.
     */
    private val bottomSheetBehaviorHolder = lazy {
        BottomSheetBehavior.from(findViewById<RelativeLayout>(R.id.bottomSheetLocation))
    }

    private val bottomSheetBehavior by bottomSheetBehaviorHolder
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        // Injection runs before super.onCreate so that the @Inject fields are set before anything
        // in onCreate reads them.
        AndroidInjection.inject(this)
        super.onCreate(bundle)
        setContentView(R.layout.activity_after_call)
        // Reading the lazy starts the shine on the title.
        shineTextAnimator

        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        // Either flag means CallService is running its call view or its call timer, so this screen
        // stops it. CallService.onDestroy then clears both flags.
        if (configApp.isCallViewActive || configApp.isCallTimerActive) {
            stopService(Intent(this, CallService::class.java))
        }

        findViewById<RecyclerView>(R.id.recyclerViewLocation).adapter = locationServerAdapter

        // An empty stored number is shown as Private phone.
        findViewById<TextView>(R.id.textPhone).text = prefs.phoneCall.get().ifEmpty { "Private phone" }

        // Shows the hours, in 24-hour form, and the minutes of the stored call time, using the
        // device's default locale and time zone.
        val dateFormat = SimpleDateFormat("HH:mm")
        findViewById<TextView>(R.id.textTimeCall).text =
            dateFormat.format(prefs.timeCall.get())

        findViewById<TextView>(R.id.textDurationCall).text = buildString {
            append("Duration: ")
            val totalDurationCall = prefs.durationCall.get()
            // Splits the stored count of seconds. For example, 3725 gives 1 h, 2 min and 5 s and
            // shows 01:02:05, while 125 gives 0 h and shows only 02:05.
            val hours = totalDurationCall / 3600
            val minutes = (totalDurationCall % 3600) / 60
            val seconds = totalDurationCall % 60

            val durationCall = if (hours == 0L) {
                String.format("%02d:%02d", minutes, seconds)
            } else {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            }
            append(durationCall)
        }

        // The LiveData is observed with this activity as owner, so every change to the server
        // table reaches the adapter while the screen is active.
        vpnDao.observeAll().observe(this, Observer { servers ->
            locationServerAdapter.updateServers(servers)
        })

        // AutoDispose ties each AppPrefs subscription below to the activity's lifecycle, so the
        // subscription is dropped at the end event that matches when it was made.
        prefs.vpnConnected.asObservable().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe {
                // Any change to the connected flag clears the adapter's connecting marker before
                // the views are swapped.
                locationServerAdapter.updateConnectingState("")
                updateVpnState(it)
            }

        // The VPN state drives the state text, the waiting dialog and the duration.
        prefs.state.asObservable().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe { updateStateConnect(it) }

        prefs.selectedServer.asObservable().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe {
                // An empty selection is passed to the adapter as null.
                locationServerAdapter.updateSelectedServer(
                    it.ifEmpty { null },
                )
            }

        prefs.connectingServer.asObservable().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe {
                locationServerAdapter.updateConnectingState(it)
            }

        locationServerAdapter.itemClicks.observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe {
                bottomSheetBehavior.state = defaultSheetState
            }

        // The icon and the call button both just close the screen.
        findViewById<AppCompatImageView>(R.id.icon).setOnClickListener {
            finish()
        }

        findViewById<AppCompatImageView>(R.id.call).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.layoutLocationSelected).setOnClickListener {
            // A hidden or collapsed sheet expands; only an expanded sheet collapses.
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // The screen starts in the off view with its ripple running, and the prefs streams switch
        // it once they report a connection.
        findViewById<RelativeLayout>(R.id.rlOff).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlOn).visibility = View.GONE

        findViewById<RippleBackground>(R.id.rippleBackgroundOff).startRippleAnimation()

        // Returning true takes every touch event, and only the release of the finger starts a
        // connection.
        findViewById<RelativeLayout>(R.id.rlOff).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                connectVpn()
            }
            true
        }

        // Stops the tunnel through the bound service, as home's off toggle does, then resets.
        findViewById<RelativeLayout>(R.id.rlOn).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // If no service is bound yet, no stop is sent, but the UI is still reset.
                vpnService?.let {
                    VpnController.clear(this)
                    it.management?.stopVPN(false)
                }
                resetCallUi()
            }
            true
        }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // The background takes taps only while the sheet is showing, so a tap there hides the
            // sheet.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                findViewById<View>(R.id.viewBackground).isClickable =
                    newState != BottomSheetBehavior.STATE_HIDDEN
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        findViewById<View>(R.id.viewBackground).setOnSafeClickListener(
            action = {
                bottomSheetBehavior.state = defaultSheetState
            }
        )

        // This matches the hidden starting state, because the callback above updates the flag only
        // on later state changes.
        findViewById<View>(R.id.viewBackground).isClickable = false
    }


    override fun onPause() {
        // Pairs with the bind in onResume, so the binding exists only between onResume and
        // onPause.
        unbindService(vpnConnection)
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == RESULT_OK) connectVpn()
    }

    override fun onResume() {
        val intent = Intent(this, OpenVPNService::class.java)
        intent.action = "de.blinkt.openvpn.START_SERVICE"
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(intent, vpnConnection, BIND_AUTO_CREATE)
        super.onResume()
    }

    private val vpnConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // A safe cast, so any other binder leaves vpnService null.
            val binder = (service as? OpenVPNService.LocalBinder)
            vpnService = binder?.service
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            vpnService = null
        }
    }

    fun Context.isNetworkConnected(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Uses the NetworkInfo API: when there is no active network, the device counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * These are extension functions on AfterCallActivity declared inside its own companion, so
     * they can read the activity's private fields and are called without qualification from its
     * methods.
     */
    companion object {
        fun AfterCallActivity.connectVpn() {
            if (isNetworkConnected()) {
                // A non-null intent means VPN consent is still needed. The consent screen opens
                // with request code 1001, and onActivityResult connects once the user agrees.
                val intent = VpnService.prepare(this)
                if (intent != null) {
                    startActivityForResult(intent, 1001)
                } else {
                    val vpnEntry = prefs.currentServer()
                    // A null result from tryOrNull leads to the error toast instead of a
                    // connection attempt.
                    val configBytes = tryOrNull { Base64.decode(vpnEntry.config, Base64.DEFAULT) }
                    if (configBytes != null) {
                        // Rebuild the config text line by line
                        val reader = BufferedReader(InputStreamReader(ByteArrayInputStream(configBytes)))
                        var config = ""
                        while (true) {
                            val line = reader.readLine() ?: break
                            // Every line gets a newline after it, so decoded text a CRLF b comes
                            // out as a, newline, b, newline.
                            config = config + line + "\n"
                        }
                        reader.readLine()
                        // isConnecting is set before VpnStarter.startVpn runs.
                        prefs.isConnecting.set(true)
                        VpnStarter.startVpn(
                            this,
                            config,
                            vpnEntry.country,
                            vpnEntry.username,
                            vpnEntry.password
                        )
                    } else {
                        showToast("Something wrong, please check again!")
                    }
                }
            } else {
                showToast("Please check your internet!")
            }
        }

        /**
         * 0 connected, 2/3/4/6 connecting, 8 disconnecting, anything else not connected. isBound
         * tracks whether the waiting dialog is up, so it is shown at most once and dismissed only
         * while showing.
         */
        fun AfterCallActivity.updateStateConnect(state: Int) {
            when (state) {
                6, 2, 3, 4 -> {
                    // The flag stops repeated connecting codes from opening more dialogs, so 2
                    // followed by 3 shows a single dialog.
                    if (!isBound) waitingDialog.show(this, "Establish a VPN connection now...")
                    isBound = true
                }
                8 -> {
                    if (!isBound) waitingDialog.show(this, "Disconnecting...")
                    isBound = true
                }
                else -> {
                    if (isBound) waitingDialog.dismiss()
                    isBound = false
                }
            }
            val textStateConnect = findViewById<TextView>(R.id.textStateConnect)
            // State 8 opens the disconnecting dialog above but falls into the not-private branch
            // here, which also resets the UI.
            when (state) {
                0 -> {
                    textStateConnect.text = "Your internet is private"
                    // markConnected returns the start time that every tick measures from.
                    val startTime = vpnPrefs.markConnected()
                    updateVpnState(true)
                    val textDuration = findViewById<TextView>(R.id.textDuration)
                    val elapsed = {
                        TimeFormatter.formatDuration(this, System.currentTimeMillis() - startTime)
                    }
                    textDuration.text = elapsed()
                    // One ticker at a time, ended with the screen or by resetCallUi.
                    val untilDestroy =
                        AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)
                    // A ticker left from an earlier state 0 is disposed first, so two tickers
                    // never write the text at once.
                    connectionDisposable?.dispose()
                    connectionDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .`as`(AutoDispose.autoDisposable(untilDestroy))
                        .subscribe { textDuration.text = elapsed() }
                }
                6, 2, 3, 4 -> textStateConnect.text = "Connecting..."
                else -> {
                    textStateConnect.text = "Your internet is not private"
                    resetCallUi()
                }
            }
        }

        /**
         * false gives the reset that tapping the connected view also makes. true swaps to the connected
         * view and its ripple.
         */
        fun AfterCallActivity.updateVpnState(isConnected: Boolean) {
            if (!isConnected) {
                resetCallUi()
            } else {
                this.isConnected = true
                findViewById<RelativeLayout>(R.id.rlOff).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlOn).visibility = View.VISIBLE
                findViewById<RippleBackground>(R.id.rippleBackgroundOff).stopRippleAnimation()
                findViewById<RippleBackground>(R.id.rippleBackgroundOn).startRippleAnimation()
            }
        }
    }

    /**
     * Returns the screen to the disconnected look. It clears the stored connected flag and start
     * time, stops the ticker and blanks its text, and runs the off ripple again. The on ripple is
     * stopped only when it is running.
     */
    fun resetCallUi() {
        vpnPrefs.isVpnConnected.set(false)
        vpnPrefs.connectedTime.set(0L)
        connectionDisposable?.dispose()
        findViewById<TextView>(R.id.textDuration).text = ""
        isConnected = false
        findViewById<RelativeLayout>(R.id.rlOff).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlOn).visibility = View.GONE
        findViewById<RippleBackground>(R.id.rippleBackgroundOff).startRippleAnimation()
        findViewById<RippleBackground>(R.id.rippleBackgroundOn).takeIf { it.isRippleAnimationRunning }
            ?.stopRippleAnimation()
    }
}
