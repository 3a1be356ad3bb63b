/*
 * Covers the after-call features: AfterCallActivity's call summary and VPN toggle, CallService's
 * call timer, the phone-state receiver that hands a card view to the call SDK, the card's server
 * search inside CallerIdActivity, and the connection-failed notification. The tests share the
 * settings store and DAO from ComponentHolder and register a created OpenVPNService as the bind
 * target. VPN consent is controlled through ShadowVpnService.setPrepareResult, where a non-null
 * intent means consent is still needed. Rx timers run on a TestScheduler installed per test and
 * reset in tearDown, and threaded Room work is awaited with idleUntil.
 */
package com.network.vpn.feature.aftercall

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.ServerApi
import app.vpn2.VpnStartTest
import com.calldorado.CalldoradoApplication
import com.calldorado.ui.aftercall.CallerIdActivity
import com.financialcompany.vpn.R
import com.network.vpn.calldorado.CalldoradoView
import com.network.vpn.common.LsApplication
import com.network.vpn.receiver.ReconnectReceiver
import core.VpnController
import de.blinkt.openvpn.core.OpenVPNService
import entity.VpnServer
import injection.ComponentHolder
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import location.LocationServerAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AfterCallTest {
    private val app = RuntimeEnvironment.getApplication() as LsApplication
    private val component get() = ComponentHolder.component
    private val settings get() = component.getSettingsStore()
    private val notificationManager get() = app.getSystemService(NotificationManager::class.java)

    /**
     * Clears scheduler handlers so a TestScheduler installed by one test does not leak into the
     * next.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** The host binds OpenVPNService; hand the screens the binder the service really returns. */
    private fun bindableVpnService(): ServiceController<OpenVPNService> {
        // The service is only created, not started; the tests call startCommand themselves once a
        // screen asks for the VPN.
        val intent = Intent(app, OpenVPNService::class.java).setAction(OpenVPNService.START_SERVICE)
        val service = Robolectric.buildService(OpenVPNService::class.java, intent).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OpenVPNService::class.java), service.get().onBind(intent))
        return service
    }

    /**
     * Every row gets VALID in base64 as its config and "<code>.host" as its host, so a picked
     * server can be started; score is the only other field a test varies.
     */
    private fun server(name: String, code: String, score: String = "1") = VpnServer(
        0, "$code.host", "10.0.0.1", score, "1", "1", name, code, "", "", "", "", "", "", "",
        Base64.getEncoder().encodeToString(VpnStartTest.VALID.toByteArray()), 0, 0, 0.0, 0.0, "", ""
    )

    /** Room delivers its LiveData from a background thread. */
    private fun idleUntil(done: () -> Boolean) {
        // 100 tries of 20 ms, about 2 s, with no failure on timeout; the Ghana check relies on
        // this to show that an item never arrives.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun afterCallScreenShowsTheLastCallAndFollowsTheVpnState() {
        val time = 1_700_000_000_000L
        // An empty number must be shown as "Private phone".
        settings.phoneCall.set("")
        settings.timeCall.set(time)
        // 3725 s is 1 h 2 min 5 s, shown as "Duration: 01:02:05".
        settings.durationCall.set(3725L)
        // The call timer flag is set before the screen opens; the screen is then expected to stop
        // CallService.
        ServerApi(app).isCallTimerActive = true
        component.vpnServerDaoProvider.get().insertAll(server("Japan", "JP"))
        val vpn = bindableVpnService()
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.CONSENT")) // consent not given yet

        val controller = Robolectric.buildActivity(AfterCallActivity::class.java).setup()
        val activity = controller.get()

        assertEquals("Private phone", activity.findViewById<TextView>(R.id.textPhone).text.toString())
        assertEquals(SimpleDateFormat("HH:mm").format(time), activity.findViewById<TextView>(R.id.textTimeCall).text.toString())
        assertEquals("Duration: 01:02:05", activity.findViewById<TextView>(R.id.textDurationCall).text.toString())
        assertEquals(CallService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)

        // The off toggle asks for consent, the user's OK starts the VPN; the OpenVPN stand-in then reports 6, 3, 2, 0.
        activity.findViewById<View>(R.id.rlOff).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // Consent counts as granted from here on, so the RESULT_OK delivered next lets the screen
        // go on and request the VPN start.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // Delivers the start to the already created service; three steps then bring it to
        // connected.
        vpn.startCommand(0, 1)
        ShadowLooper.idleMainLooper(OpenVPNService.STEP_MS * 3, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rlOn).visibility)
        assertEquals("Your internet is private", activity.findViewById<TextView>(R.id.textStateConnect).text.toString())

        // The on view stops the tunnel, which reports 8 then 5.
        activity.findViewById<View>(R.id.rlOn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // One step is enough for the stop to settle at state 5.
        ShadowLooper.idleMainLooper(OpenVPNService.STEP_MS, TimeUnit.MILLISECONDS)
        assertEquals(5, settings.state.get())
        assertEquals("Your internet is not private", activity.findViewById<TextView>(R.id.textStateConnect).text.toString())

        // A closed screen's list no longer follows the preferences.
        controller.pause().stop().destroy()
        // These preference changes happen after destroy and must not reach the adapter; the check
        // fails if either field picked up "jp.host".
        settings.selectedServer.set("jp.host")
        settings.connectingServer.set("jp.host")
        ShadowLooper.idleMainLooper()
        assertFalse(activity.locationServerAdapter.selectedServer == "jp.host" || activity.locationServerAdapter.connectingServer == "jp.host")
    }

    @Test
    fun callServiceCountsSecondsAndDestroyClearsTheFlags() {
        // Timer ticks come from the TestScheduler, so 3 s of scheduler time means exactly three
        // counted seconds.
        val scheduler = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        settings.phoneCall.set("+100200")
        settings.durationCall.set(0L)
        val intent = Intent(app, CallService::class.java)
            .setAction("messenger.messenger.os.ios.afterCall.ACTION_START_TIME")
        // startCommand delivers the start-time action, which starts the counting and puts the
        // service in the foreground.
        val controller = Robolectric.buildService(CallService::class.java, intent).create().startCommand(0, 1)

        scheduler.advanceTimeBy(3, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
        assertEquals(3L, settings.durationCall.get())
        val notification = shadowOf(controller.get()).lastForegroundNotification
        assertEquals("Calling +100200...", shadowOf(notification).contentText.toString())
        assertTrue(ServerApi(app).isCallTimerActive)

        // After destroy, more scheduler time must add no seconds, and both call flags must be
        // cleared.
        controller.destroy()
        scheduler.advanceTimeBy(3, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
        assertEquals(3L, settings.durationCall.get())
        assertFalse(ServerApi(app).isCallViewActive || ServerApi(app).isCallTimerActive)
    }

    @Test
    fun phoneStateReceiverHandsTheCardOverOnlyWhileTheOptionIsOn() {
        val cdo = CalldoradoApplication.d(app)
        val options = cdo.a.a.getSharedPreferences("cdo_config_stats", Context.MODE_PRIVATE)
        // With the "nativeActionString" key absent, a phone-state broadcast must hand the app's
        // card view over.
        options.edit().remove("nativeActionString").commit()
        app.sendBroadcast(Intent("android.intent.action.PHONE_STATE"))
        ShadowLooper.idleMainLooper()
        assertTrue(cdo.j is CalldoradoView)

        // Setting the option to false must make the next broadcast leave no card.
        options.edit().putBoolean("nativeActionString", false).commit()
        app.sendBroadcast(Intent("android.intent.action.PHONE_STATE"))
        ShadowLooper.idleMainLooper()
        assertNull(cdo.j)
    }

    @Test
    fun cardSearchesByNameAndConnectsThePickedServer() {
        // The search "GE" must keep Germany and Georgia but drop Japan, whatever Japan's higher
        // score.
        component.vpnServerDaoProvider.get()
            .insertAll(server("Germany", "DE"), server("Japan", "JP", score = "9"), server("Georgia", "GE"))
        bindableVpnService()
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.CONSENT")) // consent not given yet
        // The SDK holder outlives a test; its option is on unless set, as on a new install.
        CalldoradoApplication.d(app).a.a.getSharedPreferences("cdo_config_stats", Context.MODE_PRIVATE).edit().clear().commit()
        app.sendBroadcast(Intent("android.intent.action.PHONE_STATE"))
        ShadowLooper.idleMainLooper()
        // After the call the SDK starts its screen, which shows the card the app handed over.
        val hostController = Robolectric.buildActivity(CallerIdActivity::class.java, Intent(app, CallerIdActivity::class.java)).setup()
        val host = hostController.get()

        host.findViewById<View>(R.id.layoutLocationSelected).performClick()
        ShadowLooper.idleMainLooper()
        val dialogView = host.supportFragmentManager.fragments.single().requireView()
        val list = dialogView.findViewById<RecyclerView>(R.id.recyclerViewLocation)
        val adapter = list.adapter as LocationServerAdapter
        // The dialog's list fills from Room on a background thread, so all three rows are awaited
        // before searching.
        idleUntil { adapter.items.size == 3 }
        // "GE" matches names regardless of case, so both G-names stay and Japan drops out.
        dialogView.findViewById<EditText>(R.id.searchLocation).setText("GE")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Germany", "Georgia"), adapter.items.map { it.name })

        // After the filter, position 0 is Germany.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // The pick asks for VPN consent, and the user's OK starts it.
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertEquals("Germany", VpnController.current().profile)

        // Closing the screen lets go of the binding, the list and the preferences.
        val location = host.findViewById<TextView>(R.id.textLocation)
        hostController.pause().stop().destroy()
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
        // The location text was read before destroy; changing locationName afterwards must not
        // alter it.
        settings.locationName.set("Nowhere")
        ShadowLooper.idleMainLooper()
        assertEquals("Germany", location.text.toString())
        component.vpnServerDaoProvider.get().insertAll(server("Ghana", "GH"))
        // The wait runs its full 2 s because the destroyed adapter should never get the Ghana row;
        // the assertion after it confirms that.
        idleUntil { adapter.items.any { it.name == "Ghana" } }
        assertFalse(adapter.items.any { it.name == "Ghana" })
    }

    @Test
    fun connectionFailedNotificationCarriesReconnectAndChangeVpn() {
        component.notifierProvider.get().showConnectionFailedNotification()

        // Exactly one notification is expected, on the "notifications_default" channel, with the
        // two actions in this order.
        val notification = shadowOf(notificationManager).allNotifications.single()
        assertEquals("notifications_default", notification.channelId)
        assertEquals(listOf("Reconnect", "Change Vpn"), notification.actions.map { it.title.toString() })
        // The first action's PendingIntent must target ReconnectReceiver.
        val reconnect = shadowOf(notification.actions[0].actionIntent).savedIntent
        assertEquals(ReconnectReceiver::class.java.name, reconnect.component!!.className)
    }

    @Test
    fun reconnectBroadcastClearsAllNotifications() {
        component.notifierProvider.get().showConnectionFailedNotification()
        val notification = shadowOf(notificationManager).allNotifications.single()

        // Sending the Reconnect PendingIntent runs the receiver, which must remove every
        // notification, not only this one.
        notification.actions[0].actionIntent.send()
        ShadowLooper.idleMainLooper()

        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }
}
