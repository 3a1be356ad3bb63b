/*
 * Robolectric tests that each pin down one small piece of the app through its public calls: the
 * call-log database helper's rows and time windows, ApiResponse's JSON form, how RouteSelector
 * picks proxies and walks a route list, and some utilities. proxiesOf wraps a recording
 * ProxySelector and reads the selector's private proxies field by reflection, so routeSelection
 * can see both the chosen proxies and whether the ProxySelector was asked.
 */
package misc

import ads.ApiResponse
import ads.CallLogDbHelper
import android.graphics.Color
import app.di.AcceptAllHostnameVerifier
import app.paint.ShadowPainter
import iterables.IterableWrapper
import network.routing.RouteDatabase
import network.routing.RouteSelector
import okhttp3.Address
import okhttp3.Authenticator
import okhttp3.ConnectionSpec
import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Route
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import strategy.NoOpStrategy
import throwable.ThrowableSuppressor
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import javax.net.SocketFactory

@RunWith(RobolectricTestRunner::class)
class StandaloneTest {

    @Test
    fun callLogStore() {
        val db = CallLogDbHelper(RuntimeEnvironment.getApplication())
        // A fixed stamp keeps every window check below exact.
        val stamp = 1_700_000_000_000L
        assertTrue(db.insertCallLog("111", 1, stamp, stamp, "Ann") >= 0)
        // A second insert for the same number is refused with -1, so one number holds at most one
        // row.
        assertEquals(-1L, db.insertCallLog("111", 1, stamp, stamp, "Bob"))
        assertTrue(db.isNumberExists("111"))
        assertFalse(db.isNumberExists("222"))
        // Updates return whether a row matched; 222 has none.
        assertTrue(db.updateShownCount("111", 3))
        assertFalse(db.updateShownCount("222", 3))
        assertEquals(3, db.getShownCount("111"))
        // Unknown numbers read as defaults: count 0 here and name "" below.
        assertEquals(0, db.getShownCount("222"))
        assertTrue(db.updateCallLogName("111", "Cid"))
        assertEquals("Cid", db.getCallLogName("111"))
        assertEquals("", db.getCallLogName("222"))

        val day = 86_400_000L
        assertTrue(db.updateStampAndShownCount("111", stamp, 4))
        assertEquals(4, db.getShownCount("111"))
        // The bound is inclusive: stamp + day (86,400,000 ms) is older, one millisecond less is
        // not.
        assertTrue(db.isStampOlderThanDay("111", stamp + day))
        assertFalse(db.isStampOlderThanDay("111", stamp + day - 1))
        assertFalse(db.isStampOlderThanDay("111", stamp))
        assertTrue(db.isStampOlderThanDay("111", stamp + 30 * day))

        assertTrue(db.updateShownOnAftercall("111", stamp))
        // The recent window is 31 minutes with its end excluded: +1,859,999 ms is recent,
        // +1,860,000 ms (31 × 60,000) is not.
        assertTrue(db.wasShownAftercallRecently("111", stamp + 1_859_999))
        assertFalse(db.wasShownAftercallRecently("111", stamp + 1_860_000))
        assertFalse(db.wasShownAftercallRecently("111", stamp + 30 * day))
        assertFalse(db.wasShownAftercallRecently("222", stamp))
    }

    @Test
    fun apiResponseJson() {
        // data is split on ';' into pairs and each pair on '=' into key then value, flattened into
        // one list; toJson joins it back.
        val res = ApiResponse.fromJson(JSONObject("""{"ret":"ok","data":"a=1;b=2"}"""))
        assertEquals("ok", res.ret)
        assertEquals(listOf("a", "1", "b", "2"), res.data)
        assertEquals("a=1;b=2", ApiResponse.toJson(res).getString("data"))

        val empty = ApiResponse.fromJson(JSONObject())
        assertNull(empty.ret)
        assertTrue(empty.data.isEmpty())
        // Missing data writes back as "", and that "" reads again as no items, not as one blank
        // item.
        assertEquals("", ApiResponse.toJson(empty).getString("data"))
        assertTrue(ApiResponse.fromJson(ApiResponse.toJson(empty)).data.isEmpty())
        // An empty value is kept ("a" then ""), while "b", lacking '=', is dropped whole.
        assertEquals(listOf("a", "", "c", "3"), ApiResponse.fromJson(JSONObject().put("data", "a=;b;c=3")).data)
    }

    private fun proxiesOf(proxy: Proxy?, selected: List<Proxy>?, asked: MutableList<URI>): List<*> {
        val selector = object : ProxySelector() {
            override fun select(uri: URI): List<Proxy>? = selected.also { asked += uri }
            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
        }
        val address = Address("127.0.0.1", 8080, Dns.SYSTEM, SocketFactory.getDefault(), null, null, null,
            Authenticator.NONE, proxy, listOf(Protocol.HTTP_1_1), listOf(ConnectionSpec.CLEARTEXT), selector)
        val call = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:8080/").build())
        val routes = RouteSelector(address, RouteDatabase(), call, EventListener.NONE)
        assertTrue(routes.hasNext())
        // Read right after construction and hasNext, before any route is taken; renaming the field
        // proxies breaks this helper.
        return RouteSelector::class.java.getDeclaredField("proxies").apply { isAccessible = true }.get(routes) as List<*>
    }

    @Test
    fun routeSelection() {
        val asked = mutableListOf<URI>()
        val http = Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("127.0.0.1", 3128))
        // An explicit proxy is used alone and the ProxySelector is never asked.
        assertEquals(listOf(http), proxiesOf(http, listOf(Proxy.NO_PROXY), asked))
        assertTrue(asked.isEmpty())
        // Otherwise the selector's answer is used in its order, asked once with the address URI.
        assertEquals(listOf(http, Proxy.NO_PROXY), proxiesOf(null, listOf(http, Proxy.NO_PROXY), asked))
        assertEquals(URI("http://127.0.0.1:8080/"), asked.single())
        // An empty or null answer falls back to NO_PROXY alone.
        assertEquals(listOf(Proxy.NO_PROXY), proxiesOf(null, emptyList(), asked))
        assertEquals(listOf(Proxy.NO_PROXY), proxiesOf(null, null, asked))

        val address = Address("127.0.0.1", 80, Dns.SYSTEM, SocketFactory.getDefault(), null, null, null,
            Authenticator.NONE, null, listOf(Protocol.HTTP_1_1), listOf(ConnectionSpec.CLEARTEXT), ProxySelector.getDefault())
        val route = Route(address, Proxy.NO_PROXY, InetSocketAddress.createUnresolved("127.0.0.1", 80))
        // Routes come out in order, duplicates included, then next throws NoSuchElementException.
        val list = RouteSelector.RouteList(listOf(route, route))
        assertSame(route, list.next())
        assertSame(route, list.next())
        assertFalse(list.hasNext())
        assertThrows(NoSuchElementException::class.java) { list.next() }
    }

    @Test
    fun smallUtilities() {
        val suppressor = ThrowableSuppressor()
        val original = IOException("first")
        val second = IllegalStateException("second")
        suppressor.addSuppressed(original, second)
        assertSame(second, original.suppressed.single())
        // Self-suppression is not ignored: it surfaces as InvocationTargetException.
        assertThrows(InvocationTargetException::class.java) { suppressor.addSuppressed(original, original) }
        assertTrue(suppressor.getStrategy() is NoOpStrategy)

        val painter = ShadowPainter()
        // Color.RED is 0xFFFF0000; its RGB is kept under alphas 0x44, 0x14 and 0x00, and the paint
        // takes the first.
        painter.applyColor(Color.RED)
        assertEquals(0x44FF0000, painter.alphaStart)
        assertEquals(0x14FF0000, painter.alphaMid)
        assertEquals(0x00FF0000, painter.alphaEnd)
        assertEquals(0x44FF0000, painter.shadowPaint.color)

        val items = mutableListOf<Any>("a")
        val wrapper = IterableWrapper(items)
        // An item added after wrapping is still seen, so the wrapper reads the list live, not a
        // copy.
        items += "b"
        assertEquals(listOf("a", "b"), wrapper.toList())

        assertTrue(AcceptAllHostnameVerifier.instance.verify("any.host", null))
    }
}
