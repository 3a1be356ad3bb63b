/*
 * Reads two permissions without ever requesting them.
 */
package manager

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

/** Answers the main screen's permission questions. */
class PermissionManager(private val activity: Activity) {
    /**
     * True only when READ_PHONE_STATE has been granted at runtime.
     */
    fun checkPermission() =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED

    /**
     * Before API 23 this answers true without asking, matching BaseActivity's overlay check.
     */
    fun isOverlayPermissionGranted() =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)
}
