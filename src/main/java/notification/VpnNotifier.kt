/*
 * Builds and posts notifications through the system NotificationManager, and registers channels on
 * Android 8.0+ before any builder uses them. Construction runs ensureDefaultChannel, so
 * "notifications_default" exists before showConnectionFailedNotification posts to it and before
 * createStatusNotification looks it up with findChannel. The call and status methods return
 * builders without posting them; the caller posts them and can later remove them with
 * cancelNotification. The failure method posts at once, adds two actions that carry its random id,
 * and may wake the screen. All posting and cancelling go through the one notificationManager
 * field.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NavUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat.getSystemService
import androidx.core.graphics.drawable.IconCompat
import com.financialcompany.vpn.R

class VpnNotifier(
    val context: Context,
    val activityClass: Class<*>,
    val isVpnConnectedReceiverClass: Class<*>,
    val smallIcon: Int,
) : Notifier {
    /**
     * This is a nullable cast. If the service is missing, every later use through ?. does nothing,
     * so no channel is created and nothing is posted or cancelled.
     */
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    init {
        // Runs during construction so the default channel is registered before any method posts to
        // "notifications_default".
        ensureDefaultChannel(0L)
    }

    override fun createCallNotification(contactName: String): NotificationCompat.Builder {
        val notificationChannelId = "notifications_call"
        val notificationChannelName = "Calling"

        // Channels exist only from API 26. Creating the channel on every call does no harm because
        // the system treats an existing id as an update.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW

            val notificationChannel = NotificationChannel(notificationChannelId, notificationChannelName, importance)
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(notificationChannel)
        }

        return NotificationCompat.Builder(context, notificationChannelId).apply {
            setContentTitle("VPN Proxy Master")
            // An empty name falls back to a default: "" gives "Calling Private phone...", while
            // "Home" gives "Calling Home...".
            setContentText("Calling ${contactName.takeIf { it.isNotEmpty() } ?: "Private phone"}...")
            setWhen(System.currentTimeMillis())
            setSmallIcon(com.financialcompany.vpn.R.drawable.ic_launcher)
            setPriority(NotificationCompat.PRIORITY_MIN)
            setOngoing(true)
        }
    }

    override fun cancelNotification(id: Long) {
        // toInt keeps only the low 32 bits, so the id should be a value that was posted as an Int;
        // for example, 4294967297L cancels id 1.
        notificationManager?.cancel(id.toInt())
    }

    override fun showConnectionFailedNotification() {
        // Picks from the inclusive range 0..1000. Both actions carry this same id so their targets
        // can cancel this notification.
        val notifyId = (0..1000).random()

        val intent = Intent(context, activityClass)

        // Does what a task-stack builder does: tapping the alert opens the activity with its
        // declared parent activities beneath it.
        val pendingIntent = intent.let {
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            // Back stack: the declared parent activities first, then the intent itself
            val intents = ArrayList<Intent>()
            // The list is empty here, so insertIndex is 0 and each parent is inserted at the
            // front. If A's parent is B and B's parent is C, the list becomes [B], then [C, B],
            // then [C, B, A] once the intent itself is added.
            val insertIndex = intents.size
            try {
                var parentIntent = NavUtils.getParentActivityIntent(context, ComponentName(context, activityClass))
                while (parentIntent != null) {
                    intents.add(insertIndex, parentIntent)
                    parentIntent = NavUtils.getParentActivityIntent(context, parentIntent.component!!)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata")
                // If a component can't be resolved, the whole call fails with an
                // IllegalArgumentException that wraps the lookup error.
                throw IllegalArgumentException(e)
            }
            intents.add(it)

            if (intents.isEmpty()) {
                throw IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent")
            }
            val intentArray = intents.toTypedArray()
            // Only the root intent gets the new-task flags, so the stack starts in a cleared task.
            // The intent is copied first so the caller's intent stays unchanged.
            intentArray[0] = Intent(intentArray[0]).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
            )
            // Uses request code 0 with FLAG_UPDATE_CURRENT, so a later call with matching intents
            // updates the existing pending intent instead of creating another.
            PendingIntent.getActivities(context, 0, intentArray, flags, null)
        }

        val notificationChannelId = "notifications_default"

        val builder = NotificationCompat.Builder(context, notificationChannelId).apply {
            setCategory("alarm")
            setPriority(NotificationCompat.PRIORITY_MAX)
            setSmallIcon(smallIcon)
            setContentTitle("Connected failed!")
            setContentText("Please check your internet connection!")
            // Auto-cancel applies only to taps on the content intent. The action buttons don't
            // trigger it, so they carry notifyId instead.
            setAutoCancel(true)
            setOngoing(true)
            setContentIntent(pendingIntent)
            // Sets a white light that is on for 500 ms and off for 2000 ms, on devices that
            // support per-notification lights.
            setLights(
                Color.WHITE,
                500,
                2000
            )
            setWhen(System.currentTimeMillis())

            val intentCancel = Intent(context, isVpnConnectedReceiverClass).apply {
                putExtra("notifyId", notifyId)
            }

            // Request code 1 is also used by the activity action below, but broadcast and activity
            // pending intents are kept apart by type. FLAG_UPDATE_CURRENT puts the newest notifyId
            // in on each failure.
            val pendingIntentYes = PendingIntent.getBroadcast(
                context,
                1,
                intentCancel,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // A null IconCompat gives a text-only action; the cast selects the IconCompat overload
            // of the constructor.
            val actionYes = NotificationCompat.Action.Builder(
                null as IconCompat?, "Reconnect", pendingIntentYes
            ).build()

            addAction(actionYes)

            val intentContinue = Intent(context, activityClass).apply {
                putExtra("notifyId", notifyId)
                // isChangeVpn lets the opened activity tell this action apart from a plain launch.
                putExtra("isChangeVpn", true)
            }

            val pendingIntentContinue = PendingIntent.getActivity(
                context,
                1,
                intentContinue,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val actionNo = NotificationCompat.Action.Builder(
                null as IconCompat?, "Change Vpn", pendingIntentContinue
            ).build()

            addAction(actionNo)
        }

        // Posting is skipped when the manager is null, but the screen may still be woken below.
        notificationManager?.notify(notifyId, builder.build())


        // turn on screen
        val powerManager = getSystemService(context, PowerManager::class.java)
        // Only wakes a screen that is off; nothing is done when the screen is already interactive.
        if (powerManager != null && !powerManager.isInteractive) {
            val wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK or
                        PowerManager.ACQUIRE_CAUSES_WAKEUP, context.packageName
            )
            // The 5000 ms timeout releases the lock on its own, so no release call is needed.
            wakeLock.acquire(5_000)
        }
    }

    override fun createStatusNotification(): NotificationCompat.Builder {
        // This is a var because the id is replaced with the default channel's id when findChannel
        // finds that channel below.
        var notificationChannelId = "notifications_status_default"

        // Notification channels are only attainable in Android 8.0+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW

            val notificationChannel = NotificationChannel(
                notificationChannelId,
                "notifications_status_default_name",
                importance
            ).apply {
                setSound(null, null)
                enableVibration(true)
                vibrationPattern = VIBRATION_PATTERN
            }

            notificationManager?.createNotificationChannel(notificationChannel)
        }

        val intent = Intent(context, activityClass).apply { putExtra("isDisconnect", false) }

        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone.
        val flags = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across calls.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, flags)

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // findChannel(0L) looks for "notifications_default", which the constructor registers.
            // So on API 26+ with a working manager, the builder normally uses that channel rather
            // than the status channel created above.
            val channelId = findChannel(0L)?.id

            if (channelId != null) {
                notificationChannelId = channelId
            }
        }
        val builder = NotificationCompat.Builder(context, notificationChannelId).apply {
            // The chronometer counts up from the time set just below, showing how long ago this
            // builder was made.
            setUsesChronometer(true)
            setOngoing(true)
            setWhen(System.currentTimeMillis())
            setPriority(NotificationCompat.PRIORITY_LOW)
            setSound(null)
            setSmallIcon(smallIcon)
            setContentIntent(pendingIntent)
            setVibrate(longArrayOf(-1L))
        }

        return builder
    }

    /**
     * Creates the channel only when findChannel(id) returns null, so repeat calls do nothing. The
     * channel created is always "notifications_default", so for any id other than 0 the method
     * checks for "notifications_<id>" and, if it is absent, creates the default channel.
     */
    fun ensureDefaultChannel(id: Long) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (findChannel(id) == null) {
                val notificationChannel = NotificationChannel(
                    "notifications_default",
                    "notifications_default_name",
                    NotificationManager.IMPORTANCE_LOW
                )
                notificationChannel.setSound(null, null)
                notificationChannel.enableVibration(true)
                notificationChannel.vibrationPattern = VIBRATION_PATTERN
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        }
    }

    fun findChannel(id: Long): NotificationChannel? {
        // 0 maps to "notifications_default"; any other id, such as 7, maps to "notifications_7".
        val channelId = if (id == 0L) "notifications_default" else "notifications_$id"

        // Returns null below API 26, when the manager is missing, or when no channel has that id.
        return notificationManager
            ?.takeIf { android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O }?.notificationChannels
            ?.let { channels -> channels.firstOrNull { it.id == channelId } }
    }

    companion object {
        @JvmField
        val VIBRATION_PATTERN = longArrayOf(0L)
    }
}
