/*
 * Lets callers open the main screen without holding an Activity.
 */
package navigation

/** Opens the app's screens. */
interface Navigator {
    fun openMain(isDisconnect: Boolean)
}
