/*
 * Formats an elapsed time given in milliseconds.
 */
package util

import android.content.Context

/** Formats elapsed times for the screens. */
class TimeFormatter(val context: Context) {
    companion object {
        /** HH:MM:SS, or MM:SS under an hour. */
        @JvmStatic
        fun formatDuration(context: Context, millis: Long): String {
            // Integer division drops sub-second remainders, and hours never wrap. For example,
            // 3,725,000 ms is 3725 s, shown as 01:02:05, and 59,999 ms is shown as 00:59.
            val seconds = millis / 1000
            val hours = seconds / 3600
            return if (hours > 0) String.format("%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
            else String.format("%02d:%02d", seconds / 60 % 60, seconds % 60)
        }
    }
}
