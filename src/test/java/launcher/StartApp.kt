/*
 * Runs the whole app start under Robolectric as a smoke run. It launches the launcher activity
 * named in the manifest, follows the activity it starts next into MainActivity, and prints the
 * visible home texts and the server list. A real OpenVPNService binder is registered and the
 * server list URL is pointed at a local ServerListServer before launch, because the splash syncs
 * as soon as it runs. waitFor polls between looper drains, since the sync and Room work run on
 * other threads.
 */
package launcher

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.network.vpn.feature.main.MainActivity
import de.blinkt.openvpn.core.OpenVPNService
import feature.home.HomeFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import serverlist.ServerListServer
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The README's start command (`mvn -B -q test -Dtest=StartApp`): starts the server-list stand-in on
 * loopback, points the setting at it, launches the manifest's launcher activity through LsApplication,
 * lets the splash finish and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Raises the HTTP client logger to WARNING so its output does not mix with the printed
        // screen.
        Logger.getLogger("okhttp3.OkHttpClient").level = Level.WARNING
        // Robolectric starts no bound service by itself: hand it the real OpenVPNService binder
        val bind = Intent(app, OpenVPNService::class.java).setAction(OpenVPNService.START_SERVICE)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OpenVPNService::class.java),
            Robolectric.buildService(OpenVPNService::class.java, bind).create().get().onBind(bind))
        val list = ServerListServer.start(0, ServerListServer.DEFAULT_FILE)
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("server_list_url", list.url()).commit()
        // The launcher class is looked up from the manifest rather than named, so the run follows
        // whichever splash is configured.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Class.forName(launch.component!!.className) as Class<android.app.Activity>
        Robolectric.buildActivity(splash, launch).setup()
        // The intent the splash started is reused to build MainActivity, which keeps its extras.
        val next = waitFor { shadowOf(app).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor { main.locationAdapter.items.takeIf { it.isNotEmpty() } }
        // The server is stopped only once the list is non-empty, since the sync needs it until
        // then.
        list.stop()

        val home = waitFor { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull() }
        println("Main screen (${main.javaClass.simpleName} > ${home.javaClass.simpleName}):")
        texts(home.requireView()).forEach { println("  [$it]") }
        println("Locations (${list.url()}):")
        main.locationAdapter.items.forEach { println("  ${it.name}  ${it.ip}  ${it.host}") }
        assertTrue(main.locationAdapter.items.isNotEmpty())
    }

    /**
     * Collects non-blank texts depth-first and skips any view that is not VISIBLE, along with all
     * of its children.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text.toString().ifBlank { null })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * 500 tries of 20 ms give about 10 s; unlike idleUntil, a timeout throws, so the run fails
     * with a clear message.
     */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(500) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("the app did not get there in 10 s")
    }
}
