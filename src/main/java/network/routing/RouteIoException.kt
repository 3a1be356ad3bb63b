package network.routing

import java.io.IOException

/**
 * A [RuntimeException] that carries [firstException] as its cause. [lastException] starts out as
 * the same exception.
 */
class RouteIoException(
  public val firstException: IOException
) : RuntimeException(firstException) {

  /**
   * The property is a var, so it can be replaced later while firstException stays as the cause.
   */
  public var lastException: IOException = firstException

}
