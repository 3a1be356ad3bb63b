/*
 * Function object: calling it sends a plain-text link built from packageName through a chooser.
 */
package menu

import android.content.Intent

/** Shares the app's store link through a chooser. */
class ShareAction(private val fragment: MenuFragment) : () -> Unit {
    override fun invoke() {
        // requireContext throws if the fragment is not attached.
        val context = fragment.requireContext()
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${context.packageName}")
        }
        // The chooser appears even when the user has set a default sharing app.
        fragment.startActivity(Intent.createChooser(intent, "Share via"))
    }
}
