package com.network.vpn.feature.aftercall

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import api.ServerApi
import com.calldorado.CalldoradoApplication
import com.calldorado.ui.aftercall.CallerIdActivity
import com.financialcompany.vpn.R
import com.network.vpn.calldorado.CalldoradoView
import com.network.vpn.common.LsApplication
import com.network.vpn.receiver.ReconnectReceiver
import de.blinkt.openvpn.core.OpenVPNService
import injection.ComponentHolder
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import location.LocationServerAdapter
import logging.CallLogger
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
import org.robolectric.shadows.ShadowLooper
import z8.VpnServer
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AfterCallTest {
    private val app = RuntimeEnvironment.getApplication() as LsApplication
    private val component get() = ComponentHolder.component
    private val settings get() = component.getSettingsStore()
    private val notificationManager get() = app.getSystemService(NotificationManager::class.java)

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** The host binds OpenVPNService; hand the screens the binder the service really returns. */
    private fun bindableVpnService() {
        val intent = Intent(app, OpenVPNService::class.java).setAction(OpenVPNService.START_SERVICE)
        val binder = Robolectric.buildService(OpenVPNService::class.java, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OpenVPNService::class.java), binder)
    }

    private fun server(name: String, code: String) = VpnServer(
        0, "$code.host", "10.0.0.1", "1", "1", "1", name, code, "", "", "", "", "", "", "", "",
        0, 0, 0.0, 0.0, "", ""
    )

    /** Room delivers its LiveData from a background thread. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun afterCallScreenShowsTheLastCallAndStopsCallService() {
        val time = 1_700_000_000_000L
        settings.phoneCall.set("")
        settings.timeCall.set(time)
        settings.durationCall.set(3725L)
        ServerApi(app).isCallTimerActive = true
        bindableVpnService()

        val activity = Robolectric.buildActivity(AfterCallActivity::class.java).setup().get()

        assertEquals("Private phone", activity.findViewById<TextView>(R.id.textPhone).text.toString())
        assertEquals(SimpleDateFormat("HH:mm").format(time), activity.findViewById<TextView>(R.id.textTimeCall).text.toString())
        assertEquals("Duration: 01:02:05", activity.findViewById<TextView>(R.id.textDurationCall).text.toString())
        assertEquals(CallService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun callServiceCountsSecondsAndDestroyClearsTheFlags() {
        val scheduler = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        settings.phoneCall.set("+100200")
        settings.durationCall.set(0L)
        val intent = Intent(app, CallService::class.java)
            .setAction("messenger.messenger.os.ios.afterCall.ACTION_START_TIME")
        val controller = Robolectric.buildService(CallService::class.java, intent).create().startCommand(0, 1)

        scheduler.advanceTimeBy(3, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
        assertEquals(3L, settings.durationCall.get())
        val notification = shadowOf(controller.get()).lastForegroundNotification
        assertEquals("Calling +100200...", shadowOf(notification).contentText.toString())
        assertTrue(ServerApi(app).isCallTimerActive)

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
        options.edit().remove("nativeActionString").commit()
        app.sendBroadcast(Intent("android.intent.action.PHONE_STATE"))
        ShadowLooper.idleMainLooper()
        assertTrue(cdo.j is CalldoradoView)

        options.edit().putBoolean("nativeActionString", false).commit()
        app.sendBroadcast(Intent("android.intent.action.PHONE_STATE"))
        ShadowLooper.idleMainLooper()
        assertNull(cdo.j)
    }

    @Test
    fun cardLocationSearchFiltersByName() {
        val dao = component.callLogDaoProvider.get()
        dao.insertAll(server("Germany", "DE"), server("Japan", "JP"), server("Georgia", "GE"))
        bindableVpnService()
        // The SDK shows the card inside its after-call activity, which is then the card's context.
        val host = Robolectric.buildActivity(CallerIdActivity::class.java).setup().get()
        val adapter = LocationServerAdapter(ServerApi(app))
        val card = CalldoradoView(host, dao, adapter, settings, CallLogger(),
            component.preferencesRepositoryProvider.get(), ServerApi(app))
        val root = card.rootView
        host.setContentView(root)

        root.findViewById<android.view.View>(R.id.layoutLocationSelected).performClick()
        ShadowLooper.idleMainLooper()
        idleUntil { adapter.items.size == 3 }
        val dialogView = host.supportFragmentManager.fragments.single().requireView()
        dialogView.findViewById<EditText>(R.id.searchLocation).setText("GE")
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Germany", "Georgia"), adapter.items.map { it.name })
    }

    @Test
    fun connectionFailedNotificationCarriesReconnectAndChangeVpn() {
        component.serviceProvider.get().showConnectionFailedNotification()

        val notification = shadowOf(notificationManager).allNotifications.single()
        assertEquals("notifications_default", notification.channelId)
        assertEquals(listOf("Reconnect", "Change Vpn"), notification.actions.map { it.title.toString() })
        val reconnect = shadowOf(notification.actions[0].actionIntent).savedIntent
        assertEquals(ReconnectReceiver::class.java.name, reconnect.component!!.className)
    }

    @Test
    fun reconnectBroadcastClearsAllNotifications() {
        component.serviceProvider.get().showConnectionFailedNotification()
        val notification = shadowOf(notificationManager).allNotifications.single()

        notification.actions[0].actionIntent.send()
        ShadowLooper.idleMainLooper()

        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }
}
