/*
 * Robolectric tests that start the real application and check its dependency graph: injection into
 * an activity, a service and a receiver, the shared networking singletons, the error a
 * subcomponent builder raises without its seed, and the injected OkHttp client's interceptors. The
 * last test serves one HTTP response from a loopback socket and captures the client's logging
 * through java.util.logging.
 */
package app.di

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.network.vpn.common.LsApplication
import com.network.vpn.feature.aftercall.CallService
import com.network.vpn.feature.aftercall.PhoneStateListener
import com.network.vpn.feature.connect.ConnectActivity
import injection.ComponentHolder
import networking.ImageLoader
import networking.NetworkClient
import networking.RequestQueue
import notification.VpnNotifier
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.ServerSocket
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Robolectric creates the manifest's application class before each test; the cast holds only
     * if that class is LsApplication.
     */
    private val app: LsApplication = RuntimeEnvironment.getApplication() as LsApplication

    @Test
    fun appStartBuildsTheGraphAndInjectsActivityServiceAndReceiver() {
        val component = ComponentHolder.component
        // activity: through the dispatching activity injector in ConnectActivity.onCreate
        val activity = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        // The stored default is false, so true shows that something in startup wrote the flag
        // through the injected store.
        assertTrue(activity.prefs.connected.get())
        // service: its Notifier is the component's one scoped VpnNotifier
        val service = Robolectric.buildService(CallService::class.java).create().get()
        assertTrue(service.notificationManager is VpnNotifier)
        // Checks identity, not equality: a second get() must return the very object the service
        // already holds.
        assertSame(component.notifierProvider.get(), service.notificationManager)
        assertNotNull(service.prefs)
        // receiver: the receiver injector knows PhoneStateListener
        val receiver = PhoneStateListener()
        app.broadcastReceiverInjector().inject(receiver)
        // The receiver's injected field is non-null only if inject filled it.
        assertNotNull(receiver.calldoradoView)
        // networking: a copy of the client with a 10 MiB cache; the injected client keeps none
        assertNull(app.okHttpClient.cache)
        // OkHttp reports maxSize in bytes: 10 × 1024 × 1024 = 10485760.
        assertEquals(10485760L, NetworkClient.client!!.cache!!.maxSize())
        // Neither field has a non-null default, so non-null shows that startup set both.
        assertNotNull(RequestQueue.executor)
        assertNotNull(ImageLoader.instance)
    }

    @Test
    fun unseededSubcomponentBuilderNamesTheMissingInstance() {
        // runCatching turns the thrown error into a value so its type and message can be checked;
        // a build that succeeds leaves it null, and the type check then fails.
        val error = runCatching { ComponentHolder.component.mainActivityBuilderProvider.get().build() }.exceptionOrNull()
        assertTrue(error is IllegalStateException)
        assertEquals("com.network.vpn.feature.main.MainActivity must be set", error!!.message)
    }

    @Test
    fun httpClientLogsBodiesThroughItsInterceptorsWithoutRetry() {
        val client = app.okHttpClient
        // single() also fails if there is more than one application interceptor.
        assertTrue(client.interceptors.single() is HttpLoggingInterceptor)
        // Order matters: the component's interceptor must sit at index 0, ahead of Stetho's at
        // index 1.
        assertSame(ComponentHolder.component.networkInterceptorProvider.get(), client.networkInterceptors[0])
        assertTrue(client.networkInterceptors[1] is StethoInterceptor)
        assertFalse(client.retryOnConnectionFailure)

        // Port 0 lets the OS pick a free port, and a backlog of 1 is enough for the one
        // connection.
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread {
            server.accept().use { s ->
                s.getInputStream().bufferedReader().let { r -> while (r.readLine().isNotEmpty()) Unit }
                // Content-Length 7 matches the seven bytes of "servers", and Connection: close
                // stops the client from reusing the socket.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 7\r\nConnection: close\r\n\r\nservers".toByteArray())
            }
        }
        val logged = mutableListOf<String>()
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        // The logging interceptor's default logger writes under this java.util.logging name, so
        // its records reach the handler.
        val logger = Logger.getLogger("okhttp3.OkHttpClient").apply { addHandler(handler) }
        try {
            val url = "http://127.0.0.1:${server.localPort}/list"
            // use closes the response, and string() reads the whole body first.
            val body = client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
            assertEquals("servers", body)
            // level 4 is BODY: the response body is logged, not only the request line
            assertTrue(logged.toString(), "servers" in logged)
        } finally {
            // Runs in finally so that later tests stop feeding this list and the socket closes
            // even when an assertion fails.
            logger.removeHandler(handler)
            server.close()
        }
    }
}
