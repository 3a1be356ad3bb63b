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
    private val state get() = ComponentHolder.component.getSettingsStore().state.get()

    private fun startError(config: String, server: String = "jp1"): String? = try {
        VpnStarter.startVpn(app, config, server, "vpn", "vpn"); null
    } catch (e: RemoteException) { e.message }

    private fun idle(steps: Int) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OpenVPNService.STEP_MS * steps))

    /** Starts VALID as the app does and runs the launched service up to "connected". */
    private fun connect(): OpenVPNService {
        VpnStarter.startVpn(app, VALID, "jp1", "vpn", "vpn")
        val intent = shadowOf(app).nextStartedService
        assertEquals(OpenVPNService::class.java.name, intent.component!!.className)
        assertEquals("de.blinkt.openvpn.START_VPN", intent.action)
        val service = Robolectric.buildService(OpenVPNService::class.java, intent).create().startCommand(0, 1).get()
        assertEquals(6, state)
        idle(3)
        assertEquals(0, state)
        return service
    }

    @Test
    fun startVpnFailuresEndInRemoteException() {
        assertEquals("config is empty", startError(""))
        assertEquals("Only tun mode is supported", startError(VALID.replace("dev tun", "dev tap")))
        assertEquals(app.getString(R.string.missing_ca_certificate), startError(VALID.substringBefore("<ca>")))
        assertEquals(app.getString(R.string.profile_name_missing), startError(VALID, ""))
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
        val bind = Intent(app, OpenVPNService::class.java).setAction("de.blinkt.openvpn.START_SERVICE")
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(app, OpenVPNService::class.java), service.onBind(bind))

        val cancelled = Robolectric.buildActivity(DisconnectVPNActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cancelled.isFinishing)
        assertEquals(0, state)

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
        val config = ConfigParser().apply { parse(StringReader(VALID)) }.build().apply { profile = "jp1" }
        StartupTask(config, app).run()
        assertSame(config, VpnController.current())
        assertEquals("de.blinkt.openvpn.START_VPN", shadowOf(app).nextStartedService.action)
    }

    @Test
    fun parserAndValidationRules() {
        fun parse(text: String) = ConfigParser().apply { parse(StringReader(text)) }.build()
        fun error(text: String) = try { parse(text); null } catch (e: ConfigParser.ConfigParseException) { e.message }
        fun check(text: String) = parse(text).apply { profile = "p" }.validate(app)

        val remotes = parse("port 443\nproto tcp-client\nremote a\nremote 'b c' 53 udp6 # note\n; remote d\nremote e\\ f 80").remotes
        assertEquals("[a:443/tcp, b c:53/udp, e f:80/tcp]", remotes.toString())
        assertEquals("[a:1194/udp]", parse("  # x\nremote a").remotes.toString())
        assertEquals("Invalid port 0", error("remote a 0"))
        assertEquals("Invalid port 65536", error("remote a 65536"))
        assertEquals("Invalid port x", error("port x\nremote a"))
        assertEquals("Unsupported protocol icmp", error("remote a 1 icmp"))
        assertEquals("remote has no host", error("remote"))
        assertEquals("Only tun mode is supported", error("dev tap0\nremote a"))
        assertEquals("Missing </ca>", error("<ca>\nabc"))
        assertEquals("Text after </ca>", error("<ca>\nabc</ca> x"))
        assertEquals("Unknown inline block <connection>", error("<connection>\n</connection>"))
        assertEquals("Unterminated quote: remote \"a", error("remote \"a"))
        assertEquals(listOf(listOf("AES-128-CBC")), parse(VALID).custom["cipher"])

        assertEquals(R.string.no_error_found, check(VALID))
        assertEquals(R.string.remote_no_server_selected, check(VALID.replace("remote", "#remote")))
        assertEquals(R.string.missing_certificates, check(VALID.replace("auth-user-pass", "cert c.crt")))
        assertEquals(R.string.no_error_found, check(VALID.replace("auth-user-pass", "cert c.crt\nkey c.key")))
        assertEquals(R.string.missing_certificates, check(VALID.replace("auth-user-pass", "")))
        assertEquals(R.string.missing_tlsauth, check("$VALID\ntls-auth [inline] 1"))
        assertEquals(R.string.no_error_found, check("$VALID\ntls-auth [inline] 1\n<tls-auth>\nk\n</tls-auth>"))
    }

    companion object {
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
