/*
 * Contract for building call and status notifications, showing a connection-failure alert, and
 * cancelling notifications by id.
 */
package notification

import androidx.core.app.NotificationCompat

interface Notifier {
    fun createCallNotification(contactName: String): NotificationCompat.Builder
    fun cancelNotification(id: Long)
    fun showConnectionFailedNotification()
    fun createStatusNotification(): NotificationCompat.Builder
}
