/*
 * Drives the VPN start path under Robolectric. VpnStarter.startVpn either throws a RemoteException
 * carrying the reason it refused, or starts OpenVPNService. The tests build that service from the
 * captured intent and step it through its states on the paused main looper. The state code lives
 * in the shared settings store, so every assertion reads it fresh. connect() is the common opening
 * for the connected-then-stopped tests, and VALID is the baseline that each failure case breaks in
 * one place.
 */
package app.vpn2

import android.app.Application
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.RemoteException
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import com.financialcompany.vpn.R
import core.ConfigParser
import core.VpnController
import de.blinkt.openvpn.DisconnectVPNActivity
import de.blinkt.openvpn.core.OpenVPNService
import injection.ComponentHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.StringReader
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VpnStartTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each read sees the store's current state and not a
     * copy taken at construction.
     */
    private val state get() = ComponentHolder.component.getSettingsStore().state.get()

    /**
     * Returns null when the start succeeds and the exception message otherwise, so failure reasons
     * compare as plain strings; any other exception type propagates and fails the test.
     */
    private fun startError(config: String, server: String = "jp1"): String? = try {
        VpnStarter.startVpn(app, config, server, "vpn", "vpn"); null
    } catch (e: RemoteException) { e.message }

    /**
     * Advances the main looper by whole service steps: idle(3) moves the clock 3 × STEP_MS, so
     * every step callback due in that window runs.
     */
    private fun idle(steps: Int) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OpenVPNService.STEP_MS * steps))

    /** Starts VALID as the app does and runs the launched service up to "connected". */
    private fun connect(): OpenVPNService {
        VpnStarter.startVpn(app, VALID, "jp1", "vpn", "vpn")
        // nextStartedService pops the captured intent, and Robolectric does not run started
        // services itself, so the service is built below from this intent.
        val intent = shadowOf(app).nextStartedService
        assertEquals(OpenVPNService::class.java.name, intent.component!!.className)
        assertEquals("de.blinkt.openvpn.START_VPN", intent.action)
        // startCommand(0, 1) passes flags 0 and startId 1 to onStartCommand; the state already
        // reads 6 before any looper time passes.
        val service = Robolectric.buildService(OpenVPNService::class.java, intent).create().startCommand(0, 1).get()
        assertEquals(6, state)
        // The state is expected at 0 only after three steps have elapsed.
        idle(3)
        assertEquals(0, state)
        return service
    }

    @Test
    fun startVpnFailuresEndInRemoteException() {
        // Each case breaks VALID in a single way: empty text, a tap device, the profile cut off
        // before its CA block, and an empty server name.
        assertEquals("config is empty", startError(""))
        assertEquals("Only tun mode is supported", startError(VALID.replace("dev tun", "dev tap")))
        assertEquals(app.getString(R.string.missing_ca_certificate), startError(VALID.substringBefore("<ca>")))
        assertEquals(app.getString(R.string.profile_name_missing), startError(VALID, ""))
        // None of the rejected starts may have launched the service.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun validProfileConnectsThenStops() {
        val service = connect()
        val prefs = ComponentHolder.component.getSettingsStore()
        assertEquals("jp1", prefs.connectingServer.get())
        assertEquals("vpn", VpnController.current().username)
        assertTrue(prefs.lastedTimeUsedVpn.isSet)
        assertEquals(1L, prefs.dailyUsage.get())
        assertNotNull(shadowOf(service).lastForegroundNotification)

        // stopVPN(false) reports true and sets state 8 at once; one more step settles it at 5,
        // after which the current config and the service's management are both gone.
        assertTrue(service.management.stopVPN(false))
        assertEquals(8, state)
        idle(1)
        assertEquals(5, state)
        assertNull(VpnController.current())
        assertNull(service.management)
    }

    @Test
    fun disconnectActivityAsksThenStops() {
        val service = connect()
        // The registered binder is the one the running service returns for a START_SERVICE intent,
        // so the activity's bindService reaches this exact instance.
        val bind = Intent(app, OpenVPNService::class.java).setAction("de.blinkt.openvpn.START_SERVICE")
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(app, OpenVPNService::class.java), service.onBind(bind))

        // Setting up the activity shows the confirmation dialog at once; the negative button must
        // only finish the activity and leave the state at 0.
        val cancelled = Robolectric.buildActivity(DisconnectVPNActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cancelled.isFinishing)
        assertEquals(0, state)

        // A fresh instance is needed because the first has finished; its positive button drives
        // the same 8-then-5 stop sequence as stopVPN.
        val activity = Robolectric.buildActivity(DisconnectVPNActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(8, state)
        idle(1)
        assertEquals(5, state)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startupTaskStartsItsConfig() {
        // The config is parsed from VALID and its profile set explicitly to a server name before
        // the task runs.
        val config = ConfigParser().apply { parse(StringReader(VALID)) }.build().apply { profile = "jp1" }
        StartupTask(config, app).run()
        // assertSame requires StartupTask to install this exact object as the current config.
        assertSame(config, VpnController.current())
        assertEquals("de.blinkt.openvpn.START_VPN", shadowOf(app).nextStartedService.action)
    }

    companion object {
        /**
         * The baseline profile that passes every startVpn check; the failure test derives each bad
         * input from it with one replace or cut, and other test classes base64-encode it as a
         * server's config.
         */
        val VALID = """
            client
            dev tun
            proto tcp
            remote 127.0.0.1 1195
            cipher AES-128-CBC
            auth-user-pass
            <ca>
            -----BEGIN CERTIFICATE-----
            MIIBszCCAVmgAwIBAgIJAK
            -----END CERTIFICATE-----
            </ca>
        """.trimIndent()
    }
}
