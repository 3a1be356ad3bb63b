package timer

import android.net.TrafficStats
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import o8.Callbacks

/** Every [intervalSec] seconds reports the device's download and upload speed to [callback]. */
class ConnectionTimer(private val intervalSec: Int) {
    var callback: Callbacks? = null
    var startTime = SystemClock.elapsedRealtime()
    var endTime = 0L
    private var lastRx = TrafficStats.getTotalRxBytes()
    private var lastTx = TrafficStats.getTotalTxBytes()

    val handler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 1) tick()
        true
    }

    private fun tick() {
        val rx = TrafficStats.getTotalRxBytes()
        val tx = TrafficStats.getTotalTxBytes()
        callback?.updateSpeed((rx - lastRx).toDouble() / intervalSec, (tx - lastTx).toDouble() / intervalSec)
        lastRx = rx
        lastTx = tx
        handler.sendEmptyMessageDelayed(1, intervalSec * 1000L)
    }

    fun stop() {
        handler.removeMessages(1)
        endTime = SystemClock.elapsedRealtime()
    }
}
