/*
 * Exercises the app's screens under Robolectric against the real dependency graph from
 * ComponentHolder: both splash screens, the main screen with its home fragment, location sheet and
 * menu, the connect result screen and help. Screens that need the VPN get an OpenVPNService that
 * is created by hand and whose binder is registered for bindService. The server database is seeded
 * through the DAO. Work that runs on other threads, such as Room and the list sync, is awaited
 * with idleUntil, which alternates draining the main looper with short sleeps. Rx timers are
 * instead driven by a TestScheduler installed as the computation scheduler and reset after every
 * test.
 */
package com.network.vpn.feature

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import app.vpn2.VpnStartTest
import com.financialcompany.vpn.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.network.vpn.common.LsApplication
import com.network.vpn.feature.connect.ConnectActivity
import com.network.vpn.feature.help.HelpActivity
import com.network.vpn.feature.main.MainActivity
import com.network.vpn.feature.main.fragment.iap.InAppFragment
import com.network.vpn.feature.splash.SplashActivity
import com.network.vpn.feature.splash2.SplashActivity2
import de.blinkt.openvpn.core.OpenVPNService
import entity.VpnServer
import feature.home.HomeFragment
import injection.ComponentHolder
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import menu.AboutFragment
import menu.CallingSettingDialog
import menu.MenuFragment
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import serverlist.ServerListServer
import java.net.ServerSocket
import java.util.Base64
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app: LsApplication = RuntimeEnvironment.getApplication() as LsApplication
    private val settings get() = ComponentHolder.component.getSettingsStore()
    private val dao get() = ComponentHolder.component.vpnServerDaoProvider.get()
    /**
     * Set by mainScreen and used by the home test to deliver the start intent the connect toggle
     * produces, because Robolectric does not run started services by itself.
     */
    private lateinit var service: OpenVPNService

    /**
     * Removes any scheduler handler a test installed, so later tests get real computation
     * schedulers again.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Writes into the default shared-preferences file (package name plus "_preferences"), from
     * which the server list URL is read; commit makes the value visible synchronously, before any
     * screen starts.
     */
    private fun setUrl(url: String) =
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit().putString("server_list_url", url).commit()

    /**
     * Polls up to 250 times with a 20 ms sleep, about 5 s in all, and returns quietly on timeout
     * so the assertion that follows reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Only host, country name, country code and config matter to these tests; the other fields
     * take fixed values.
     */
    private fun server(host: String, config: String) =
        VpnServer(0, host, "10.0.0.1", "1", "1", "1", "Japan", "JP", "", "", "", "", "", "", "", config, 0, 0, 0.0, 0.0, "", "")

    /** The main screen with one stored row shown in its list; the sync has nowhere to fetch from. */
    private fun mainScreen(config: String = "Y2xpZW50"): MainActivity {
        // Port 0 yields a free local port that is closed at once, so the URL points where nothing
        // listens and the inserted row stays the only list entry.
        setUrl("http://127.0.0.1:" + ServerSocket(0).use { it.localPort } + "/servers.csv")
        dao.insertAll(server("jp.host", config))
        // The service is created but not started; registering its binder lets MainActivity's
        // bindService connect to this instance.
        val intent = Intent(app, OpenVPNService::class.java).setAction(OpenVPNService.START_SERVICE)
        service = Robolectric.buildService(OpenVPNService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OpenVPNService::class.java), service.onBind(intent))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Room delivers the row on a background thread, hence the poll until the adapter shows it.
        idleUntil { activity.locationAdapter.itemCount == 1 }
        return activity
    }

    /**
     * Both splashes receive isDisconnect = true; the only asserted difference is whether the
     * MainActivity intent passes that value on.
     */
    private fun <T : Activity> splashOpensMain(splash: Class<T>, isDisconnect: Boolean) {
        val scheduler = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        // Usage values stamped a day in the past; the last assertion requires the splash to have
        // cleared all three.
        settings.lastedTimeUsedVpn.set(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))
        settings.dailyUsage.set(5L)
        settings.dailyState.set(3L)
        // Port 0 lets the server pick a free port; its url() is then stored as the sync source.
        val list = ServerListServer.start(0, ServerListServer.DEFAULT_FILE)
        setUrl(list.url())
        val controller = Robolectric.buildActivity(splash, Intent(app, splash).putExtra("isDisconnect", true)).setup()
        // No activity may start at 999 ms of scheduler time, and the next 1 ms must let the splash
        // go on, so the boundary is exactly 1000 ms.
        scheduler.advanceTimeBy(999, TimeUnit.MILLISECONDS)
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(app).nextStartedActivity)

        scheduler.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        // After the delay the sync runs on real threads, so the DAO is polled until rows from
        // DEFAULT_FILE arrive; only then is the server stopped.
        idleUntil { dao.getAll().isNotEmpty() }
        list.stop()
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.viewSplash).visibility)
        assertTrue(settings.splashShown.get() && controller.get().isFinishing)
        assertTrue(dao.getAll().any { it.host == "vpn1.example.net" })
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The default given to getBooleanExtra is the opposite of the expected value, so a missing
        // extra fails the check rather than passing by chance.
        assertEquals(isDisconnect, main.getBooleanExtra("isDisconnect", !isDisconnect))
        assertFalse(settings.lastedTimeUsedVpn.isSet() || settings.dailyUsage.isSet() || settings.dailyState.isSet())
    }

    @Test
    fun splashSyncsClearsYesterdayAndOpensMain() {
        splashOpensMain(SplashActivity::class.java, true)
    }

    @Test
    fun splash2AlwaysOpensMainWithoutDisconnect() {
        splashOpensMain(SplashActivity2::class.java, false)
    }

    @Test
    fun mainScreenOfflineToastsAndFinishes() {
        // With no active network, create() alone must already show the offline toast and finish
        // the activity.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertEquals("Please check your internet!", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeControlsReachTheirJobsAndHomeFollowsTheVpnState() {
        // The row's config is VALID in base64, so the connect toggle starts a profile that passes
        // every check.
        val activity = mainScreen(config = Base64.getEncoder().encodeToString(VpnStartTest.VALID.toByteArray()))
        idleUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment } }
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        fun view(id: Int) = home.requireView().findViewById<View>(id)
        fun tap(id: Int) = view(id).performClick().also { ShadowLooper.idleMainLooper() }
        // Sends a lone ACTION_UP at (0,0); the on and off toggles are driven through touch
        // dispatch rather than through tap().
        fun touch(id: Int) = view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
            .also { ShadowLooper.idleMainLooper() }

        tap(R.id.layoutLocationSelected)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheet.state)
        val search = activity.findViewById<EditText>(R.id.searchLocation)
        // Filtering matches the country name regardless of case: "korea" leaves no row, while
        // "JAP" keeps the Japan row.
        search.setText("korea")
        assertEquals(0, activity.locationAdapter.itemCount)
        search.setText("JAP")
        assertEquals(1, activity.locationAdapter.itemCount)
        tap(R.id.cardMenu)
        assertTrue(activity.supportFragmentManager.fragments.any { it is MenuFragment })
        tap(R.id.cardPremium)
        assertTrue(activity.supportFragmentManager.fragments.any { it is InAppFragment })
        tap(R.id.imageHelp)
        assertEquals(HelpActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        ShadowVpnService.setPrepareResult(null) // the user has already consented
        touch(R.id.rlOff)
        // Hands the start intent the toggle produced to the bound service; without this the
        // service never runs its state steps.
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
        ShadowLooper.idleMainLooper()
        assertEquals("Connecting...", (view(R.id.textStateConnect) as TextView).text.toString())
        // Three service steps take the state to connected, which the home text reports as private.
        ShadowLooper.idleMainLooper(OpenVPNService.STEP_MS * 3, TimeUnit.MILLISECONDS)
        assertEquals("Your internet is private", (view(R.id.textStateConnect) as TextView).text.toString())
        assertTrue(view(R.id.rlOn).visibility == View.VISIBLE && view(R.id.rlOff).visibility == View.GONE)
        // Reaching connected also opens ConnectActivity for a result, with request code 2002 and
        // isConnecting true; touching rlOn later opens it again with isConnecting false.
        var shown = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ConnectActivity::class.java.name to 2002, shown.intent.component!!.className to shown.requestCode)
        assertTrue(shown.intent.getBooleanExtra("isConnecting", false))

        touch(R.id.rlOn)
        assertEquals("Your internet is not private", (view(R.id.textStateConnect) as TextView).text.toString())
        assertEquals(View.VISIBLE, view(R.id.rlOff).visibility)
        shown = shadowOf(activity).nextStartedActivityForResult
        assertFalse(shown.intent.getBooleanExtra("isConnecting", true))

        // The network is cut after the screen is up, so the premium card's own check must produce
        // the offline toast.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tap(R.id.cardPremium)
        assertEquals("Please check your internet!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun locationTapHidesTheSheetAndSelectsTheServer() {
        val activity = mainScreen()
        activity.statusSubject.onNext(Unit)
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewLocation)
        // The RecyclerView is measured and laid out at 480 × 800 by hand so that its first child
        // view exists and can be read and clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        assertEquals("Japan", list.getChildAt(0).findViewById<TextView>(R.id.locationName).text.toString())

        list.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheet.state)
        // A row tap hides the sheet and stores that row's host as the selected server.
        assertEquals("jp.host", settings.selectedServer.get())
    }

    @Test
    fun connectWithBadBase64ConfigToasts() {
        // "=bad" is not valid base64, so decoding the stored config fails and connect() shows the
        // generic error toast.
        val activity = mainScreen(config = "=bad")
        ShadowVpnService.setPrepareResult(null) // the user has already consented
        activity.connect()
        assertEquals("Something wrong, please check again!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun menuIntentsAboutAndBackClosesTheInnermostLayer() {
        // A renew date is stored before the menu opens; only the label prefix is checked, so its
        // formatted value does not matter.
        settings.lastRenewDate.set(1_700_000_000_000L)
        val activity = mainScreen()
        var menuClosed = false
        // The callback records when the menu itself closes, which must happen only on the second
        // back press.
        val menu = MenuFragment { menuClosed = true }
        activity.showFragment(menu)
        ShadowLooper.idleMainLooper()
        val view = menu.requireView()
        assertTrue(view.findViewById<TextView>(R.id.renewDate).text.startsWith("Next Renew Date: "))

        // Each entry starts an activity, and nextStartedActivity pops it, so every click is
        // checked on its own.
        fun clickFor(id: Int): Intent {
            view.findViewById<View>(id).performClick()
            return shadowOf(app).nextStartedActivity
        }
        // Share wraps its intent in a chooser, so the text is read from the EXTRA_INTENT inside
        // it.
        val share = clickFor(R.id.share).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(app.packageName))
        assertEquals("mailto:", clickFor(R.id.contactUs).data.toString())
        assertTrue(clickFor(R.id.privacy).data.toString().endsWith("/privacy-policy/"))
        assertTrue(clickFor(R.id.termOf).data.toString().endsWith("/terms-of-service/"))

        // With overlay permission granted, the call setting must open CallingSettingDialog.
        ShadowSettings.setCanDrawOverlays(true)
        view.findViewById<View>(R.id.callSetting).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is CallingSettingDialog)

        view.findViewById<View>(R.id.about).performClick()
        ShadowLooper.idleMainLooper()
        val about = menu.currentChild as AboutFragment
        assertEquals("Version: 1129111.0", about.requireView().findViewById<TextView>(R.id.version).text.toString())
        // The first back press must pop only the About child and keep the menu; the second closes
        // the menu itself.
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(menu.currentChild == null && !about.isAdded && !menuClosed)
        activity.onBackPressed()
        assertTrue(menuClosed)
    }

    @Test
    fun connectStatusFollowsTheExtraAndBackReportsConnected() {
        // Builds the screen once for each extra value; the status text, the stored connected flag
        // and the back result all follow isConnecting.
        for (connecting in listOf(true, false)) {
            val controller = Robolectric.buildActivity(ConnectActivity::class.java,
                Intent(app, ConnectActivity::class.java).putExtra("isConnecting", connecting)).setup()
            val status = controller.get().findViewById<TextView>(R.id.textStatus).text.toString()
            assertEquals(if (connecting) "Connected" else "Disconnected", status)
            assertEquals(connecting, settings.connected.get())
            controller.get().onBackPressed()
            assertEquals(if (connecting) Activity.RESULT_OK else Activity.RESULT_CANCELED, shadowOf(controller.get()).resultCode)
        }
    }

    @Test
    fun helpUpArrowCloses() {
        val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        // The up arrow must be enabled in the action bar, and clicking android.R.id.home must
        // finish the activity.
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
