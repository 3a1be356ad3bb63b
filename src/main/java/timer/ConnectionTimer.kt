/*
 * Holds the timer's state on the elapsedRealtime clock, which keeps counting through sleep. stop
 * cancels pending messages with what = 1 on the main-thread handler and records the end time, so
 * endTime - startTime gives the session length.
 */
package timer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/** The home screen's connection timer: its speed callback, its message handler and its start and end times. */
class ConnectionTimer {
    var callback: Callbacks? = null
    var startTime = SystemClock.elapsedRealtime()
    var endTime = 0L
    val handler = Handler(Looper.getMainLooper())

    fun stop() {
        handler.removeMessages(1)
        endTime = SystemClock.elapsedRealtime()
    }
}
