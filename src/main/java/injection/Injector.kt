/*
 * Routes injection: activities go through Dagger's AndroidInjection, and the receiver has its
 * single field set by hand.
 */
package injection

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import com.network.vpn.receiver.ReconnectReceiver
import dagger.android.AndroidInjection

object Injector {
    /**
     * AndroidInjection throws when the application provides no injector for this activity.
     */
    fun injectActivity(activity: Activity) = AndroidInjection.inject(activity)

    // The component has no binding for this receiver: its one field is the system service.
    fun injectReceiver(receiver: ReconnectReceiver, context: Context) {
        receiver.notificationManager = context.getSystemService(NotificationManager::class.java)
    }
}
