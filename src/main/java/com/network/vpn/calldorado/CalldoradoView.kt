/*
 * Builds the VPN panel that an after-call caller ID screen shows, and drives connect and
 * disconnect from it. getRootView inflates the layout, binds to OpenVPNService, subscribes to the
 * state, location name and flag preferences plus the adapter's server clicks, and starts observing
 * the stored server list. Each state value flows through runStateLambda, which shows or dismisses
 * the waiting dialog, and then through updateStateConnect, which swaps the on and off layouts and
 * starts the once-a-second duration ticker. Taps call toggleVpn, and picking a server writes the
 * location preferences before connecting. What the view holds is let go when it detaches or is
 * rebuilt.
 */
package com.network.vpn.calldorado

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.VpnService
import android.os.IBinder
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import ads.AppModule
import com.calldorado.ui.aftercall.CallerIdActivity
import com.calldorado.ui.views.custom.CalldoradoCustomView
import com.financialcompany.vpn.R
import com.skyfishjy.library.RippleBackground
import common.ToastUtil
import config.ConfigApp
import controller.VpnController
import app.vpn.VpnServerDao
import de.blinkt.openvpn.core.OpenVPNService
import dialog.WaitingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import listener.ClickTouchListener
import location.LocationDialog
import location.LocationServerAdapter
import model.VpnServer
import settings.VpnPrefs
import utils.NetworkUtil
import app.vpn2.VpnStarter

/**
 * The collaborators are kept for the panel's whole life; one WaitingDialog serves both connecting
 * and disconnecting and is dismissed before every toggle or server choice.
 */
class CalldoradoView(
    private val context: Context,
    private val vpnDao: VpnServerDao,
    private val locationServerAdapter: LocationServerAdapter,
    private val prefs: AppModule,
    private val waitingDialog: WaitingDialog,
    private val vpnPrefs: VpnPrefs,
    private val configApp: ConfigApp,
) : CalldoradoCustomView(context) {

    /**
     * Tracks whether runStateLambda last showed the waiting dialog, so repeated connecting or
     * disconnecting states do not show it again and only a leaving state dismisses it.
     */
    private var isShowingDialog = false
    /**
     * Null whenever calldoradoContext is not a CallerIdActivity, and then every action wrapped in
     * activity?.let does nothing. Read each time, so a rebuilt view acts on the screen that shows it.
     */
    private val activity: CallerIdActivity? get() = calldoradoContext as? CallerIdActivity
    /**
     * Built on the first open of the location picker and reused afterwards;
     * runServerSelectionLambda dismisses it once a server is chosen.
     */
    private val locationFragment: LocationDialog by lazy {
        LocationDialog(
            vpnDao, locationServerAdapter
        )
    }
    /**
     * Assigned by getRootView before any subscription starts; the observers and the ticker write
     * into it.
     */
    private lateinit var view: View
    /**
     * Last value passed to updateStateConnect; it starts at 5, the only value for which a tap
     * connects rather than disconnects.
     */
    private var state = 5
    /**
     * True from onVPNConnected until onVPNDisable; the ticker checks it on every tick and stops
     * itself once it is false.
     */
    private var isRunning = false
    /**
     * The single duration ticker; onVPNConnected disposes any previous one before starting a new
     * one, so repeated connected states do not stack tickers.
     */
    private var timerDisposable: Disposable? = null
    /** What the built view holds; release() lets it go. */
    private val subscriptions = CompositeDisposable()
    /**
     * Holds what bindService returned, so release only unbinds a connection that was bound.
     */
    private var isBound = false
    /**
     * Kept so release removes serversObserver from the same LiveData it was added to;
     * observeForever has no lifecycle that would end it.
     */
    private var servers: LiveData<List<VpnServer>>? = null
    private val serversObserver = Observer<List<VpnServer>> { runInitDataLambda(this, it) }
    /**
     * Holds a service only while the binder is an OpenVPNService.LocalBinder and stays connected;
     * disconnect does nothing while it is null.
     */
    private var vpnService: OpenVPNService? = null
    private var stateDisconnectingDisable: String = ""
    /**
     * Receives the callbacks for the bind made in getRootView.
     */
    private val vpnConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            vpnService = (service as? OpenVPNService.LocalBinder)?.service
        }

        override fun onServiceDisconnected(className: ComponentName) {
            vpnService = null
        }
    }

    /**
     * Checks connectivity, then obtains VPN consent if it is still missing, and only after that
     * calls startVpn; without a CallerIdActivity nothing happens.
     */
    private fun connect() {
        activity?.let {
            if (NetworkUtil.isOnline(it)) {
                val OpenVPNIntent = VpnService.prepare(it)
                if (OpenVPNIntent != null) {
                    // prepare returns an intent only while the user has not yet granted VPN
                    // consent; the screen's result registry hands the answer back here, and an OK
                    // starts the VPN. A null result means consent already exists, so startVpn runs
                    // directly.
                    it.activityResultRegistry.register("vpnConsent", ActivityResultContracts.StartActivityForResult()) { result ->
                        if (result.resultCode == Activity.RESULT_OK) startVpn()
                    }.launch(OpenVPNIntent)
                } else {
                    startVpn()
                }
            } else {
                ToastUtil.show(
                    it,
                    "Please check your internet!"
                )
            }

        }

    }

    /**
     * Needs both the bound service and a CallerIdActivity; it clears VpnController for the
     * activity, then asks the service's management interface to stop.
     */
    private fun disconnect() {
        vpnService?.let {
            activity?.let { it1 ->
                VpnController.clear(it1)
                it.management?.stopVPN(false)
            }
        }
    }

    /**
     * Hours are left out of the text when zero: 125 seconds gives 02:05, while 3725 seconds gives
     * hours 1, remainder 125, minutes 2 and seconds 5, so 01:02:05.
     */
    private fun formatToHHMMSS(seconds: Long): String {
        val hours: Long = seconds / 3600
        val remainder: Long = seconds % 3600
        val minutes: Long = remainder / 60
        // seconds % 60 equals remainder % 60, because 3600 is a multiple of 60.
        val second: Long = seconds % 60

        return if (hours == 0L) {
            String.format("%02d:%02d", minutes, second)
        } else {
            String.format("%02d:%02d:%02d", hours, minutes, second)
        }
    }


    private fun initData() {
        // Every list the DAO emits reaches the location adapter through runInitDataLambda.
        servers = vpnDao.servers().also { it.observeForever(serversObserver) }
    }

    private fun initObservable() {
        with(prefs) {
            // All three preference streams deliver on the main thread because their handlers
            // change views.
            subscriptions.add(state.asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { runStateLambda(this@CalldoradoView, it) })
            subscriptions.add(locationName.asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { view.findViewById<TextView>(R.id.textLocation).text = it })
            subscriptions.add(flagImage.asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { runFlagImageLambda(this@CalldoradoView, it) })
        }

        // A row tap in the location picker arrives here as the chosen server.
        subscriptions.add(locationServerAdapter.clickSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe { runServerSelectionLambda(this, it) })
    }

    /** Unbinds the service, stops observing the list and ends the subscriptions and the ticker. */
    private fun release() {
        if (isBound) context.unbindService(vpnConnection)
        isBound = false
        servers?.removeObserver(serversObserver)
        // clear, unlike dispose, leaves the CompositeDisposable usable, so the next getRootView
        // can add new subscriptions to it.
        subscriptions.clear()
        timerDisposable?.dispose()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun listenerView(view: View) {
        // The panel starts in its off layout with the off ripple running until a state update
        // switches it.
        view.findViewById<RelativeLayout>(R.id.rlOff).visibility = View.VISIBLE
        view.findViewById<RelativeLayout>(R.id.rlOn).visibility = View.GONE

        view.findViewById<RippleBackground>(R.id.rippleBackgroundOff).startRippleAnimation()

        // Every stored state except 5 makes a tap disconnect, and only 5 connects; with no network
        // the user gets a toast instead.
        view.findViewById<RelativeLayout>(R.id.rlOff).setOnTouchListener(object :
            ClickTouchListener() {
            override fun onClick(v: View?) {
                activity?.let {
                    if (NetworkUtil.isOnline(it)) {
                        if (state == 1) {
                            //disconnect vpn
                            toggleVpn(false)
                        } else {
                            if (state != 5) {
                                toggleVpn(false)
                            } else {
                                toggleVpn(true)
                            }
                        }
                    } else {
                        ToastUtil.show(
                            it,
                            "Please check your internet!"
                        )
                    }

                }
            }

        })

        // The on layout follows the same rule, so a tap acts on the stored state, not on which
        // layout is showing.
        view.findViewById<RelativeLayout>(R.id.rlOn).setOnTouchListener(object :
            ClickTouchListener() {
            override fun onClick(v: View?) {
                activity?.let {
                    if (NetworkUtil.isOnline(it)) {
                        if (state == 1) {
                            //disconnect vpn
                            toggleVpn(false)
                        } else {
                            if (state != 5) {
                                toggleVpn(false)
                            } else {
                                toggleVpn(true)
                            }
                        }
                    } else {
                        ToastUtil.show(
                            it,
                            "Please check your internet!"
                        )
                    }

                }
            }

        })

        // Opens the server picker on the caller ID screen's fragment manager.
        view.findViewById<RelativeLayout>(R.id.layoutLocationSelected)
            .setOnClickListener { _ ->
                activity?.let {
                    locationFragment.show(
                        it.supportFragmentManager,
                        null
                    )
                }
            }
    }

    /**
     * Runs on each connected state: switches to the on layout and ripple, shows the time since the
     * session start at once, then refreshes it every second.
     */
    private fun onVPNConnected() {
        // An existing start time is kept, so the shown duration spans the whole session even when
        // this view is rebuilt.
        val startTime: Long = vpnPrefs.markConnected()

        isRunning = true
        view.findViewById<RelativeLayout>(R.id.rlOff).visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.rlOn).visibility = View.VISIBLE
        if (view.findViewById<RippleBackground>(R.id.rippleBackgroundOff).isRippleAnimationRunning) {
            view.findViewById<RippleBackground>(R.id.rippleBackgroundOff).stopRippleAnimation()
        }
        view.findViewById<RippleBackground>(R.id.rippleBackgroundOn).startRippleAnimation()
        // timeElapsed is in milliseconds, the same unit runVpnConnectedLambda passes on each tick.
        val currentTime = System.currentTimeMillis()
        val timeElapsed = currentTime - startTime
        view.findViewById<TextView>(R.id.textDuration).text =
            activity?.let { NetworkUtil.formatElapsed(it, timeElapsed) }
        timerDisposable?.dispose()
        // interval ticks on the io scheduler while the handler runs on the main thread, where the
        // TextView is updated.
        timerDisposable =
            Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    runVpnConnectedLambda(this, startTime, it)
                }
    }

    /**
     * Clears the connected flag and stored timestamp, so the next markConnected starts a new
     * session; isRunning false makes the next tick stop the ticker.
     */
    private fun onVPNDisable() {
        vpnPrefs.connected.set(false)
        vpnPrefs.lastTimestamp.set(0L)
        view.findViewById<TextView>(R.id.textDuration).text = ""
        isRunning = false
        view.findViewById<RelativeLayout>(R.id.rlOff).visibility = View.VISIBLE
        view.findViewById<RelativeLayout>(R.id.rlOn).visibility = View.GONE
        view.findViewById<RippleBackground>(R.id.rippleBackgroundOff).startRippleAnimation()
        if (view.findViewById<RippleBackground>(R.id.rippleBackgroundOn).isRippleAnimationRunning) {
            view.findViewById<RippleBackground>(R.id.rippleBackgroundOn).stopRippleAnimation()
        }
    }

    /**
     * Loads the saved config, decodes its Base64 certificate into OpenVPN config text, sets
     * connectRequested and hands config, server and credentials to VpnStarter. When runSafely
     * returns null, only a toast is shown.
     */
    private fun startVpn() {
        activity?.let { context ->
            prefs.loadConfig().let { vpnConfig ->
                NetworkUtil.runSafely {
                    Base64.decode(vpnConfig.certificate, Base64.DEFAULT)
                }?.let { key ->
                    var config = ""
                    // Each decoded line is appended with a trailing newline, so the config text
                    // ends in one.
                    InputStreamReader(ByteArrayInputStream(key)).buffered()
                        .forEachLine { config += "${it}\n" }
                    InputStreamReader(ByteArrayInputStream(key)).buffered()
                        .readText()

                    prefs.connectRequested.set(true)
                    VpnStarter.startVpn(context, config, vpnConfig.server, vpnConfig.username, vpnConfig.password)
                } ?: ToastUtil.show(context, "Something wrong, please check again!")
            }
        }
    }

    /**
     * Both directions dismiss the waiting dialog before acting; runStateLambda shows it again once
     * a connecting or disconnecting state arrives.
     */
    private fun toggleVpn(isTurnOn: Boolean) {
        if (!isTurnOn) {
            waitingDialog.dismiss()
            disconnect()
        } else {
            waitingDialog.dismiss()
            connect()
        }
    }

    /**
     * Stores the state for the tap handlers and maps it to status text and layout: 0 starts the
     * timer, 2, 3, 4 and 6 change only the text, and 8 and every other value reset the panel to
     * off.
     */
    private fun updateStateConnect(state: Int) {
        this.state = state
        when (this.state) {
            /* connected */
            0 -> {
                view.findViewById<TextView>(R.id.textStateConnect).text = "Your internet is private"
                onVPNConnected()
            }
            /* connecting */
            6, 2, 3, 4 -> {
                view.findViewById<TextView>(R.id.textStateConnect).text = "Connecting..."
            }

            /* disconnecting */
            8 -> {
                view.findViewById<TextView>(R.id.textStateConnect).text = "Your internet is not private"
                onVPNDisable()
                stateDisconnectingDisable = "DISCONNECTING"
            }

            else -> {
                /* not connected */
                view.findViewById<TextView>(R.id.textStateConnect).text = "Your internet is not private"
                onVPNDisable()
            }
        }
    }

    override fun getRootView(): View {
        // A rebuild first lets go of what the previous view held.
        release()
        // view is assigned before initObservable because its subscribers write into it.
        view = LayoutInflater.from(context).inflate(R.layout.layout_cdo, null)
        val intent = Intent(context, OpenVPNService::class.java)
        intent.action = "de.blinkt.openvpn.START_SERVICE"
        // The bind lets disconnect reach the running service's management interface; isBound
        // records whether it succeeded.
        isBound = context.bindService(intent, vpnConnection, Context.BIND_AUTO_CREATE)
        // The view is done when its screen drops it, and what it held goes with it.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                // The identity check ignores the detach of an older view, so it cannot release
                // what a newer build holds.
                if (v === view) release()
            }
        })
        initObservable()
        initView(view)
        initData()
        listenerView(view)
        return view
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initView(view: View) {
    }

    /**
     * Handlers called from the observers; each takes the view as an argument and works on its
     * private state.
     */
    companion object {
        fun runInitDataLambda (calldoradoView: CalldoradoView, servers: List<VpnServer>){
            calldoradoView.locationServerAdapter.setServers(servers)
        }
        /**
         * Refused while state is 0; otherwise the picker closes, the name, country, flag and
         * region preferences are written, and connect runs. The flag is the second value of the
         * first countryFlags pair whose first value equals the server's countryCode, or the
         * placeholder drawable when none matches.
         */
        fun runServerSelectionLambda (calldoradoView: CalldoradoView, server: VpnServer) {
            if (calldoradoView.state == 0) {
                calldoradoView.activity?.let {
                    ToastUtil.show(
                        it,
                        "Please disconnect the old vpn before connecting the new vpn!"
                    )
                }
            } else {
                calldoradoView.locationFragment.dismiss()
                calldoradoView.prefs.locationName.set(server.name)
                calldoradoView.prefs.locationCountry.set(server.country)
                calldoradoView.prefs.flagImage.set(
                    calldoradoView.configApp.countryFlags().find { server.countryCode == it.first }?.second
                        ?: R.drawable.place_holder_image
                )
                calldoradoView.prefs.locationCode.set(server.region)
                calldoradoView.waitingDialog.dismiss()
                calldoradoView.connect()

            }
        }

        /**
         * Runs each second: once isRunning is false it stops itself and blanks the text; otherwise
         * it recomputes elapsed time from startTime instead of counting ticks, so a late tick does
         * not skew the shown time.
         */
        fun runVpnConnectedLambda (calldoradoView: CalldoradoView, startTime: Long, it: Long) {
            if (!calldoradoView.isRunning) {
                calldoradoView.timerDisposable?.dispose()
                calldoradoView.view.findViewById<TextView>(R.id.textDuration).text = ""
            } else {
                calldoradoView.view.findViewById<TextView>(R.id.textDuration).text =
                    calldoradoView.activity?.let {
                        NetworkUtil.formatElapsed(
                            it, System.currentTimeMillis() - startTime
                        )
                    }
            }

        }

        /**
         * A failing resource id is only printed, so a bad flag value does not end the
         * subscription.
         */
        fun runFlagImageLambda (calldoradoView: CalldoradoView, flag: Int) {
            try {
                calldoradoView.view.findViewById<AppCompatImageView>(R.id.imageFlag).setImageResource(
                    flag
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Updates the dialog first, then the view. For the sequence 2, 3, 0 the dialog is shown at
         * 2, left alone at 3 because isShowingDialog is already true, and dismissed at 0.
         */
        fun runStateLambda (calldoradoView: CalldoradoView, state: Int) {
            Log.e("Main12345", "State: " + state + " --- " + calldoradoView.isShowingDialog)
            when (state) {
                0 -> {
                    if (calldoradoView.isShowingDialog) {
                        calldoradoView.waitingDialog.dismiss()

                    }
                    calldoradoView.isShowingDialog = false

                }
                6, 2, 3, 4 -> {
                    if (!calldoradoView.isShowingDialog) {
                        calldoradoView.activity?.let {
                            calldoradoView.waitingDialog.show( it,
                                "Establish a VPN connection now..."
                            )
                        }


                    }
                    calldoradoView.isShowingDialog = true

                }
                8 -> {
                    if (!calldoradoView.isShowingDialog) {
                        calldoradoView.activity?.let {
                            calldoradoView.waitingDialog.show( it, "Disconnecting..."
                            )
                        }

                    }
                    calldoradoView.isShowingDialog = true
                }
                else -> {
                    if (calldoradoView.isShowingDialog) {
                        calldoradoView.waitingDialog.dismiss()

                    }
                    calldoradoView.isShowingDialog = false
                }
            }
            calldoradoView.updateStateConnect(state)
        }
    }
}
