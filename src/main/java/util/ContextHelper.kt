/*
 * Opens screens through one context and adds FLAG_ACTIVITY_NEW_TASK to every intent, which Android
 * requires when starting from a non-activity context.
 */
package util

import android.content.Context
import android.content.Intent
import com.network.vpn.feature.main.MainActivity
import navigation.Navigator

/** The app-wide [Navigator]: starts screens from the application context, so each gets a new task. */
class ContextHelper(val context: Context) : Navigator {
    override fun openMain(isDisconnect: Boolean) {
        // The flag travels as a boolean extra under the key "isDisconnect".
        startActivity(Intent(context, MainActivity::class.java).putExtra("isDisconnect", isDisconnect))
    }

    fun startActivity(intent: Intent) {
        // addFlags changes the caller's intent object itself and then passes it on.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
