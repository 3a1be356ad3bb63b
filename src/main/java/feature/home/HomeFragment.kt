/*
 * Runs the home screen, which switches between an off layout and an on layout according to the
 * status stream in the activity's statePrefs. initViews wires the clicks to the constructor
 * subjects. onResume subscribes to the state streams until the next pause. Each status value is
 * stored in connectionState, which the on and off touch listeners read to choose what to emit.
 * State 0 shows the on layout and a duration ticker held in disposable. Any state that is not
 * connecting goes through resetConnectionViews, which also clears the stored connected flag and
 * duration.
 */
package feature.home

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import base.BaseFragment
import com.financialcompany.vpn.R
import com.network.vpn.feature.connect.ConnectActivity
import com.network.vpn.feature.help.HelpActivity
import com.skyfishjy.library.RippleBackground
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import datasource.ConfigLocalSource
import dialog.WaitingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import timer.Callbacks
import timer.ConnectionTimer
import util.TimeFormatter
import utils.setOnClick

/** Home screen with the on/off buttons, the selected location and the menu and premium cards. */
class HomeFragment(
    private val host: ConfigLocalSource?,
    val connectSubject: Subject<Unit>?,
    val statusSubject: Subject<Boolean>?,
    val menuSubject: Subject<Unit>?,
    extraSubject: Subject<Any>?,
    val premiumSubject: Subject<Unit>?
): BaseFragment(), Callbacks {

    /**
     * lazy computes this once, on first access, and keeps the result; if mainActivity() is null at
     * that moment, it stays null for the fragment's life.
     */
    val waitingDialog: WaitingDialog? by lazy {
        mainActivity()?.waitingDialog
    }

    /**
     * Like waitingDialog, the value is resolved once and cached, including a null result.
     */
    private val mainComponent by lazy {
        mainActivity()?.mainComponent
    }

    override val layoutId: Int = R.layout.fragment_home
    /**
     * Gets this fragment as its callback only between onResume and onPause; resetConnectionViews
     * and onDestroy stop it and set its start and end times to -1.
     */
    var timer: ConnectionTimer? = null
    /**
     * The one-second ticker that rewrites textDuration; it is disposed before each replacement so
     * only one ticker writes the text at a time.
     */
    var disposable: Disposable? = null
    /**
     * The screen always starts in the off layout with the off ripple running; the status stream
     * subscribed in onResume moves it to the on layout once state 0 arrives.
     */
    override fun initViews() {
        requireView().findViewById<RelativeLayout>(R.id.rlOff).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.rlOn).visibility = View.GONE
        requireView().findViewById<RippleBackground>(R.id.rippleBackgroundOff).startRippleAnimation()
        // The touch listeners read connectionState: state 1 emits nothing, state 5 emits true and
        // any other state emits false on statusSubject.
        requireView().findViewById<RelativeLayout>(R.id.rlOff).setOnTouchListener(
            OffClickListener(this)
        )
        requireView().findViewById<RelativeLayout>(R.id.rlOn).setOnTouchListener(
            OnToggleClickListener(this)
        )
        // Emits on connectSubject only when the network check passes; otherwise it shows a toast.
        requireView().findViewById<RelativeLayout>(R.id.layoutLocationSelected).setOnClick(
            LocationClickAction(this)
        )

        requireView().findViewById<CardView>(R.id.cardMenu).setOnClick(
            MenuClickAction(this)
        )

        requireView().findViewById<CardView>(R.id.cardPremium).setOnClick(
            PremiumClickAction(this)
        )


        requireView().findViewById<AppCompatImageView>(R.id.imageHelp).setOnClickListener {
            startActivity(Intent(requireContext(), HelpActivity::class.java))
        }
    }

    /**
     * Called from the status subscriber for any state that is not connected, so it runs while the
     * view exists and requireView does not throw.
     */
    fun resetConnectionViews() {
        mainActivity()?.let {
            it.prefs.isConnectedSubject.set(false)
            it.prefs.durationSubject.set(0L)
        }
        disposable?.dispose()
        requireView().findViewById<TextView>(R.id.textDuration).text = ""
        isConnected = false
        requireView().findViewById<RelativeLayout>(R.id.rlOff).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.rlOn).visibility = View.GONE
        requireView().findViewById<RippleBackground>(R.id.rippleBackgroundOff).startRippleAnimation()
        if (requireView().findViewById<RippleBackground>(R.id.rippleBackgroundOn).isRippleAnimationRunning) {
            requireView().findViewById<RippleBackground>(R.id.rippleBackgroundOn).stopRippleAnimation()
        }
        // The callback is cleared before the timer is stopped, so nothing is delivered to this
        // fragment while it is torn down.
        timer?.callback = null
        timer?.let {
            it.handler.removeMessages(1)
            it.stop()
            it.startTime = -1L
            it.endTime = -1L
        }
    }

    /**
     * By onDestroy the view has usually been destroyed already, so the ripple lookups use view?.
     * and skip work when it is null.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.let {
            it.handler.removeMessages(1)
            it.stop()
            it.startTime = -1L
            it.endTime = -1L
        }
        disposable?.dispose()
        view?.findViewById<RippleBackground>(R.id.rippleBackgroundOff)?.let {
            if (it.isRippleAnimationRunning) {
                it.stopRippleAnimation()
            }
        }
        view?.findViewById<RippleBackground>(R.id.rippleBackgroundOn)?.let {
            if (it.isRippleAnimationRunning) {
                it.stopRippleAnimation()
            }
        }
    }

    /**
     * The ticker captures a TextView of this view, so it is stopped together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    /**
     * The timer stops calling back while paused; onResume sets the callback again.
     */
    override fun onPause() {
        super.onPause()
        timer?.callback = null
    }

    override fun onResume() {
        mainActivity()?.let {
            // Checked on every resume, so the premium card hides as soon as the premium flag is
            // set.
            requireView().findViewById<CardView>(R.id.cardPremium).visibility = if (it.prefs.isPremiumSubject.b()) View.GONE else View.VISIBLE
        }
        timer?.callback = this
        mainActivity()?.let {
            // The streams end at onPause and start again here, so one of each runs at a time.
            val untilPause = AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_PAUSE)
            it.statePrefs.connectedStream.asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(untilPause))
                .subscribe { isConnected ->

                }
            it.statePrefs.refreshStream.asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(untilPause))
                .subscribe { isRefreshing ->

                }

            it.statePrefs.statusStream.asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(untilPause))
                .subscribe { state ->
                    // 0 is connected, 2, 3, 4 and 6 are connecting, every other state is not
                    // connected. The end of a connect or of a session opens ConnectActivity under
                    // request 2002. A detached fragment shows nothing.
                    val activity = mainActivity() ?: return@subscribe
                    val connecting = listOf(2, 3, 4, 6)
                    // A dialog only opens on a transition. For example, 3 followed by 0 opens
                    // ConnectActivity with isConnecting true, and 0 followed by 5 opens it with
                    // isConnecting false. 0 followed by 3 opens nothing. The initial value 5
                    // followed by 0 also opens nothing, because 5 is not a connecting state.
                    if ((connectionState in connecting && state == 0) || (connectionState == 0 && state != 0 && state !in connecting)) {
                        activity.startActivityForResult(Intent(activity, ConnectActivity::class.java).putExtra("isConnecting", state == 0), 2002)
                    }
                    // Stored before the views change, so a tap handled afterwards uses the new
                    // state.
                    connectionState = state
                    val textState = requireView().findViewById<TextView>(R.id.textStateConnect)
                    when (state) {
                        0 -> {
                            textState.text = "Your internet is private"
                            // An existing start time is kept, so the duration spans the whole session.
                            val startTime = activity.prefs.markConnected()
                            isConnected = true
                            requireView().findViewById<RelativeLayout>(R.id.rlOff).visibility = View.GONE
                            requireView().findViewById<RelativeLayout>(R.id.rlOn).visibility = View.VISIBLE
                            if (requireView().findViewById<RippleBackground>(R.id.rippleBackgroundOff).isRippleAnimationRunning) {
                                requireView().findViewById<RippleBackground>(R.id.rippleBackgroundOff).stopRippleAnimation()
                            }
                            requireView().findViewById<RippleBackground>(R.id.rippleBackgroundOn).startRippleAnimation()
                            val textDuration = requireView().findViewById<TextView>(R.id.textDuration)
                            // Set at once because Observable.interval first emits after one
                            // second. For example, a start time 65 000 ms ago is formatted right
                            // away rather than after a blank second.
                            textDuration.text = TimeFormatter.formatDuration(activity, System.currentTimeMillis() - startTime)
                            disposable?.dispose()
                            disposable = Observable.interval(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                                textDuration.text = TimeFormatter.formatDuration(activity, System.currentTimeMillis() - startTime)
                            }
                        }
                        in connecting -> textState.text = "Connecting..."
                        else -> {
                            textState.text = "Your internet is not private"
                            // Besides the views, this clears the stored connected flag and
                            // duration and stops the ticker.
                            resetConnectionViews()
                        }
                    }
                }
        }
        super.onResume()
    }

    override fun updateSpeed(downloadSpeed: Double, uploadSpeed: Double) {
        mainActivity()?.runOnUiThread {
        }
    }

    var isConnected = false
    /**
     * Starts at 5, so a first tap on either layout emits true on statusSubject.
     */
    var connectionState = 5


    companion object{
        const val initialState = 0
    }
}
