/*
 * Broadcast receiver that injects itself with the receiving context, then cancels every
 * notification this app shows whenever it gets a non-null intent.
 */
package com.network.vpn.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import injection.Injector

class ReconnectReceiver : BroadcastReceiver() {

    lateinit var notificationManager: NotificationManager

    override fun onReceive(context: Context, intent: Intent?) {
       Injector.injectReceiver(this, context)
        if (intent != null) {
            notificationManager.cancelAll()
        }
    }
}
