/*
 * Creates one shared cached thread pool on first initialize(); later calls keep the existing pool.
 */
package networking

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object RequestQueue {
    var executor: ExecutorService? = null
        private set

    fun initialize() {
        if (executor == null) executor = Executors.newCachedThreadPool()
    }
}
