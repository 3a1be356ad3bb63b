/*
 * Robolectric tests of the splash presenter's server-list sync against a local ServerListServer,
 * and of the settings and DAO it writes through, all taken from the app's component. Each sync
 * starts a server, writes its url() to the server_list_url preference and only then runs the
 * presenter; tearDown undoes the scheduler hook and stops that server. The last test builds its
 * own in-memory database instead of using the component's.
 */
package presenter

import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Base64
import androidx.room.Room
import api.ServerApi
import app.di.GeneratedAppComponent
import com.network.vpn.data.db.AppDatabase
import entity.VpnServer
import injection.ComponentHolder
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import serverlist.ServerListServer
import java.io.File

/** The server-list sync and the stored values and rows it rests on, through the app's graph. */
@RunWith(RobolectricTestRunner::class)
class ServerSyncTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Getters, so the component and DAO are looked up on every use rather than captured when the
     * test is built.
     */
    private val component get() = ComponentHolder.component
    private val dao get() = component.vpnServerDaoProvider.get()
    private var server: ServerListServer? = null

    @Before
    fun setUp() {
        // The sync runs on the IO scheduler; here it runs on the calling thread, so it has ended on return.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Every test starts with no server rows, so counts and fallbacks below see only what it
        // stored.
        dao.deleteAll()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server?.stop()
    }

    private fun pointAt(url: String) =
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("server_list_url", url).commit()

    /** The presenter as SplashActivity2's injector builds it. */
    private fun presenter() = SplashPresenter(context, GeneratedAppComponent.createServerApi(component),
        component.okHttpClientProvider.get(), dao, GeneratedAppComponent.callRepository(component), component.getSettingsStore())

    private fun syncFromStandIn() {
        server = ServerListServer.start(0, ServerListServer.DEFAULT_FILE).also { pointAt(it.url()) }
        presenter().execute(Unit)
    }

    @Test
    fun syncStoresTheListAndSelectsTheBestServer() {
        syncFromStandIn()

        val rows = dao.getAll()
        // The four listed hosts are stored in this order, with country codes and a Base64 config;
        // vpn1 becomes both the saved selection and the current server.
        assertEquals(listOf("vpn1.example.net", "vpn2.example.net", "vpn3.example.org", "vpn4.example.com"), rows.map { it.host })
        assertEquals("JP", rows[0].countryShort)
        val config = String(Base64.decode(rows[0].config, Base64.DEFAULT))
        assertTrue(config, config.contains("remote 198.51.100.11 1194") && config.contains("<ca>"))
        val settings = component.getSettingsStore()
        assertEquals("vpn1.example.net", settings.selectedServer.get())
        assertEquals("vpn1.example.net", settings.currentServer().host)
    }

    @Test
    fun aFailedOrEmptyFetchKeepsTheOldRows() {
        syncFromStandIn()
        // With the server stopped the fetch fails, and the four rows stay.
        server!!.stop()
        presenter().execute(Unit)
        assertEquals(4, dao.getAll().size)

        // A list with headers but no servers: the sync stores nothing and the old rows stay too.
        val empty = File.createTempFile("servers", ".csv").apply { writeText("*vpn_servers\n#HostName,IP\n*\n") }
        server = ServerListServer.start(0, empty.path).also { pointAt(it.url()) }
        presenter().execute(Unit)
        assertEquals(4, dao.getAll().size)
    }

    @Test
    fun aKnownSelectionIsKeptAndCurrentServerFallsBack() {
        val settings = component.getSettingsStore()
        // Even with no rows currentServer gives an object, just with a null config.
        assertNull("no rows: a server without config", settings.currentServer().config)

        settings.selectedServer.set("vpn3.example.org")
        // A saved selection naming a listed host survives the sync, and loadConfig reads that
        // host's row.
        syncFromStandIn()
        assertEquals("vpn3.example.org", settings.selectedServer.get())
        assertEquals("198.51.100.13", settings.loadConfig().ip)

        settings.selectedServer.set("gone.example.net")
        // A selection naming no stored host falls back to the top-ranked row, vpn1.
        assertEquals("best score", "vpn1.example.net", settings.currentServer().host)
    }

    @Test
    fun aValueWrittenUnderOneNameIsReadUnderTheOthers() {
        val writer = component.getSettingsStore()
        val reader = component.preferencesRepositoryProvider.get()

        // The settings store and the preferences repository share storage under several names:
        // each write here is read back through the others.
        writer.connected.set(true)
        assertTrue(reader.vpnConnected.get() && reader.isVpnConnected.get() && reader.connectedStream.get())
        writer.isPremium.d(true)
        assertTrue(reader.isUpgraded.get() && reader.isPremiumSubject.b())
        writer.durationSubject.d(42L)
        assertEquals(42L, reader.lastTimestamp.get())
        writer.vpnStarted.set(true)
        assertTrue(reader.connectRequested.get() && reader.isConnecting.get())

        // A flag set on the component's ServerApi is seen by a new ServerApi, so it is kept
        // outside the instance.
        GeneratedAppComponent.createServerApi(component).isCallViewActive = true
        assertTrue(ServerApi(context).isCallViewActive)
    }

    @Test
    fun daoInsertObserveDeleteRoundTrip() {
        // allowMainThreadQueries, because the DAO is called on the test thread, which Room
        // otherwise rejects.
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.vpnServerDao()
        var seen: List<VpnServer>? = null
        // observeForever needs no lifecycle owner; seen holds the latest list delivered.
        dao.observeAll().observeForever { seen = it }

        dao.insertAll(row("a.example.net", "Tokyo"), row("b.example.net", null))
        val rows = dao.getAll()
        assertEquals(2, rows.size)
        // Rows inserted with id 0 come back with ids above 0, rising in insert order.
        assertTrue("ids generated", rows[0].id > 0 && rows[1].id > rows[0].id)
        assertEquals(listOf("Tokyo", null), rows.map { it.city })
        assertEquals(35.5, rows[0].lat, 0.0)
        waitFor { seen?.size == 2 }

        dao.deleteAll()
        assertEquals(0, dao.getAll().size)
        waitFor { seen?.isEmpty() == true }
        db.close()
    }

    private fun row(host: String, city: String?) = VpnServer(0, host, "198.51.100.1", "10", "1", "2", "Japan", "JP",
        "3", "4", "5", "6", "2weeks", "op", "", "Y2xpZW50", 1, 2, 35.5, 139.7, city, "")

    /** Room refreshes LiveData on its own thread and delivers on the main looper. */
    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to 5 seconds, running main-looper tasks every 10 ms; the last assert fails
        // the test if the condition never held.
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }
}
