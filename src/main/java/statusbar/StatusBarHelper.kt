/*
 * Forwards status bar colouring unchanged to ThemeUtils.setStatusBarColor.
 */
package statusbar

import android.app.Activity
import util.ThemeUtils

object StatusBarHelper {
    fun setColor(activity: Activity, colorRes: Int, light: Boolean) = ThemeUtils.setStatusBarColor(activity, colorRes, light)
}
