/*
 * Shortcuts for the connectivity check, elapsed-time text and exception-catching calls.
 */
package utils

import android.content.Context
import android.net.ConnectivityManager
import extensions.safeCall
import util.TimeFormatter

object NetworkUtil {
    @Suppress("DEPRECATION")
    fun isOnline(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    fun formatElapsed(context: Context, millis: Long) = TimeFormatter.formatDuration(context, millis)

    inline fun <T> runSafely(block: () -> T): T? = safeCall(block)
}
