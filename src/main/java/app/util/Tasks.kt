/*
 * Posts main-thread tasks through a Handler on the main Looper; other tasks share one fixed-size
 * pool made on first use.
 */
package app.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// Runs a task on the main thread or on a shared background pool.
object Tasks {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var pool: ExecutorService? = null

    /**
     * Synchronized so that concurrent first calls create only one pool; threads matters only on
     * that first call, and later values are ignored.
     */
    @Synchronized
    private fun pool(threads: Int): ExecutorService =
        pool ?: Executors.newFixedThreadPool(threads).also { pool = it }

    fun execute(onMain: Boolean, task: () -> Unit, threads: Int) {
        if (onMain) mainHandler.post(task) else pool(threads).execute(task)
    }
}
