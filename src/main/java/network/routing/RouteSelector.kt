package network.routing

import java.net.InetSocketAddress
import java.net.Proxy
import java.util.NoSuchElementException
import okhttp3.Address
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Route
import okhttp3.internal.immutableListOf
import okhttp3.internal.toImmutableList

/**
 * Selects routes to connect to an origin server.
 */
class RouteSelector(
  private val address: Address,
  private val routeDatabase: RouteDatabase,
  private val call: Call,
  private val eventListener: EventListener
) {

  /* State for negotiating the next proxy to use. */
  private var proxies: List<Proxy> = emptyList()
  /**
   * Index of the next proxy in proxies to try. Once it reaches proxies.size, every proxy has been
   * used.
   */
  private var nextProxyIndex: Int = 0

  /* State for negotiating the next socket address to use. */
  private var inetSocketAddresses: List<InetSocketAddress> = emptyList()

  /* State for negotiating failed routes */
  private val postponedRoutes: MutableList<Route> = mutableListOf()

  /**
   * Proxies must be chosen here, because with the empty starting lists hasNext would return false.
   */
  init {
    resetNextProxy(address.url, address.proxy)
  }

  /** Returns true if there's another route to attempt. */
  operator fun hasNext(): Boolean {
    // Postponed routes keep hasNext true even after every proxy has been used.
    return hasNextProxy() || postponedRoutes.isNotEmpty()
  }

  private fun resetNextProxy(url: HttpUrl, proxy: Proxy?) {
    /**
     * Returns the proxies to try. [Proxy.NO_PROXY] stands for a direct connection.
     */
    fun selectProxies(): List<Proxy> {
      // If the user specifies a proxy, try that and only that.
      if (proxy != null) return listOf(proxy)

      // Without a host there is nothing to ask the ProxySelector about.
      val uri = url.toUri()
      // A direct connection is the only choice when the URI has no host.
      if (uri.host == null) return immutableListOf(Proxy.NO_PROXY)

      // Otherwise use the ProxySelector's choices, or a direct connection if it has none.
      val proxiesOrNull = address.proxySelector.select(uri)
      // The selector may return null or an empty list, and both fall back to a direct connection.
      if (proxiesOrNull.isNullOrEmpty()) return immutableListOf(Proxy.NO_PROXY)

      return proxiesOrNull.toImmutableList()
    }

    proxies = selectProxies()
    // Starting again at 0 means the new list is walked from its first proxy.
    nextProxyIndex = 0
  }

  private fun hasNextProxy(): Boolean = nextProxyIndex < proxies.size

  /** Hands out the given routes one after another. */
  class RouteList constructor(
    private val routes: List<Route>
  ) {
    private var nextRouteIndex: Int = 0

    operator fun hasNext(): Boolean = nextRouteIndex < routes.size

    operator fun next(): Route {
      if (!hasNext()) throw NoSuchElementException()
      // Returns the current route, then advances. With 2 routes, indexes 0 and 1 are returned, and
      // after that hasNext is false.
      return routes[nextRouteIndex++]
    }

  }
}
