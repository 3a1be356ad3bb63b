/*
 * Sets the status bar colour and switches its icon contrast.
 */
package util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ThemeUtils {
    /** Colours the status bar; [light] asks for dark icons on a light bar. */
    fun setStatusBarColor(activity: Activity, @ColorRes colorRes: Int, light: Boolean) {
        val window = activity.window
        // The colour only shows when the window draws system bar backgrounds, which setupWindow
        // arranges.
        window.statusBarColor = color(activity, colorRes)
        // Only the light-status-bar bit (0x2000) changes, and other flags stay. For example, flags
        // 0x400 with light set become 0x2400, and become 0x400 again with light cleared.
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility =
            if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    fun color(context: Context, @ColorRes colorRes: Int) = ContextCompat.getColor(context, colorRes)
}
