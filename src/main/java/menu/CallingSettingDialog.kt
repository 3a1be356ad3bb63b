/*
 * Dialog that builds its layout in code when first created. Pressing OK does not dismiss the
 * dialog; onDone receives it and decides what happens next.
 */
package menu

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** Tells the user that caller ID is shown after calls; OK hands the dialog to [onDone]. */
class CallingSettingDialog(
    context: Context,
    private val onDone: (CallingSettingDialog) -> Unit
) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The framework calls onCreate on the first show, so the views are built only then.
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Padding is in raw pixels.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = "Caller ID and the VPN card are shown after your calls." })
            addView(Button(context).apply {
                text = "OK"
                // If onDone does not dismiss the dialog, it stays on screen; back presses still
                // close it because cancelable is left at its default.
                setOnClickListener { onDone(this@CallingSettingDialog) }
            })
        })
    }
}
