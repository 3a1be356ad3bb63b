/*
 * Robolectric tests of the timed VPN service, which counts down free minutes in a foreground
 * notification and saves the seconds used in default shared preferences, and of the activity that
 * turns a chosen profile into a home-screen shortcut. startService points RxJava's computation
 * scheduler at a TestScheduler before building the service, so tick can move the countdown forward
 * by hand and then idle the main looper to let posted updates run. tearDown resets the RxJava
 * hooks so the swapped scheduler cannot reach other tests.
 */
package misc

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import com.financialcompany.vpn.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.strongswan.android.service.MyService
import org.strongswan.android.ui.VpnProfileSelectActivity
import vpn.client.app.data.VpnProfile
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StrongSwanTest {
    private val app = RuntimeEnvironment.getApplication()
    private val ticks = TestScheduler()

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun text(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    private fun startService(): org.robolectric.android.controller.ServiceController<MyService> {
        // Set before the service is built, so its countdown follows ticks.
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        val controller = Robolectric.buildService(MyService::class.java, Intent(MyService.START_ACTION)).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun tick(seconds: Long): Notification {
        ticks.advanceTimeBy(seconds, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        // The updated notification is read back under id 1001.
        return shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1001)
    }

    @Test
    fun timerServiceCountsDownAndStops() {
        val controller = startService()
        controller.startCommand(0, 2) // a second START_ACTION leaves one ticker
        val service = controller.get()
        val first = shadowOf(service).lastForegroundNotification
        assertEquals("Vpn connected", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // With nothing used the countdown starts at 30 minutes; 60 seconds later it shows 29.
        assertEquals("30 minutes left", text(first))
        assertEquals("29 minutes left", text(tick(60)))
        assertFalse(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        // Two more minutes pass after destroy, yet only the 60 seconds counted while running are
        // saved, so the countdown ends with the service.
        ticks.advanceTimeBy(120, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(60L, PreferenceManager.getDefaultSharedPreferences(app).getLong("vpn_seconds_used", 0))
    }

    @Test
    fun freeTimeUsedUpStopsService() {
        // 30 × 60 − 1 = 1,799 seconds used leaves one; a single tick reaches 0 and the service
        // stops itself.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("vpn_seconds_used", 30 * 60 - 1L).commit()
        val service = startService().get()
        assertEquals("0 minutes left", text(tick(1)))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun profileShortcut() {
        val activity = Robolectric.buildActivity(VpnProfileSelectActivity::class.java).setup().get()
        // A blank name is rejected with IllegalArgumentException and leaves the result
        // RESULT_CANCELED.
        assertThrows(IllegalArgumentException::class.java) { activity.onProfileSelected(VpnProfile().apply { name = "" }) }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)

        val profile = VpnProfile().apply { name = "Home" }
        // A named profile yields RESULT_OK with a shortcut whose intent starts that profile by its
        // id as a string, labelled with the name and using the ic_shortcut icon, after which the
        // activity finishes.
        activity.onProfileSelected(profile)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        @Suppress("DEPRECATION")
        val target = result.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT)!!
        assertEquals("org.strongswan.android.action.START_PROFILE", target.action)
        assertEquals(profile.id.toString(), target.getStringExtra("org.strongswan.android.VPN_PROFILE_ID"))
        assertEquals("Home", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME))
        @Suppress("DEPRECATION")
        val icon = result.getParcelableExtra<Intent.ShortcutIconResource>(Intent.EXTRA_SHORTCUT_ICON_RESOURCE)!!
        assertEquals(app.resources.getResourceName(R.mipmap.ic_shortcut), icon.resourceName)
        assertTrue(activity.isFinishing)
    }
}
