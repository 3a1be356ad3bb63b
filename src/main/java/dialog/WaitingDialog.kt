/*
 * Keeps at most one progress dialog open. show closes any earlier dialog first, and dismiss drops
 * the reference so a closed dialog's activity is not held.
 */
package dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A non-cancelable progress dialog with a message, shown while the VPN changes state. */
open class WaitingDialog {
    private var dialog: AlertDialog? = null

    fun show(activity: Activity, message: String) {
        // Without this, a second show would leave the first dialog on screen with nothing left to
        // close it.
        dismiss()
        val content = LinearLayout(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            // Padding values are raw pixels, not dp.
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(activity))
            addView(TextView(activity).apply { text = message; setPadding(48, 0, 0, 0) })
        }
        // With cancelable off, back presses and outside taps cannot close it; only dismiss can.
        dialog = AlertDialog.Builder(activity).setView(content).setCancelable(false).show()
    }

    fun dismiss() {
        // Does nothing when no dialog exists or it is already closed.
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
