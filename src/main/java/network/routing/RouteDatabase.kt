package network.routing

import okhttp3.Route

/** Set of failed routes, kept in insertion order. */
class RouteDatabase {
  /**
   * mutableSetOf keeps insertion order and ignores a route that is already present.
   */
  val failedRoutes = mutableSetOf<Route>()
}
