/*
 * Runs on a Timer thread, so the permission check happens off the UI thread and UI work is posted
 * back.
 */
package com.network.vpn.feature.main

import android.content.Intent
import java.util.Timer
import java.util.TimerTask

/** Polls until overlays are allowed, then reports it on the permission subject and brings the main screen back. */
class OverlayPermissionTask(private val activity: MainActivity, private val timer: Timer) : TimerTask() {
    override fun run() {
        // If permission is not granted yet, the task returns and runs again on the timer's next
        // tick.
        if (!activity.permissionManager.isOverlayPermissionGranted()) return
        // Cancelling the timer stops later runs, so true is sent once.
        timer.cancel()
        activity.runOnUiThread {
            activity.permissionSubject.onNext(true)
            // REORDER_TO_FRONT brings the existing MainActivity forward instead of creating a
            // second one.
            activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        }
    }
}
