/*
 * Small helpers for views, fragment transactions, network checks and error swallowing. Each one
 * delegates to a single platform or util call.
 */
package extensions

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import util.ThemeUtils
import utils.NetworkUtil
import utils.clickDelay

/** Wraps a value that may be absent. */
class Optional<T>(val value: T?)

fun Context.isNetworkAvailable() = NetworkUtil.isOnline(this)

/** Runs [block] and answers null when it throws. */
inline fun <T> safeCall(block: () -> T): T? = try {
    block()
} catch (e: Exception) {
    null
}

inline fun <T> tryOrNull(block: () -> T): T? = safeCall(block)

/**
 * setClickDebounce and setOnSafeClickListener both call clickDelay and differ only in their
 * defaults, 500 and 1000.
 */
fun View.setClickDebounce(delay: Long = 500, onClick: () -> Unit) = clickDelay(delay, onClick)

fun View.setOnSafeClickListener(interval: Long = 1000, action: () -> Unit) = clickDelay(interval, action)

fun View.onClick(action: () -> Unit) = setOnClickListener { action() }

fun Activity.setStatusBar(colorRes: Int, light: Boolean) = ThemeUtils.setStatusBarColor(this, colorRes, light)

fun FragmentManager.addFragment(containerId: Int, fragment: Fragment) {
    // commit is asynchronous, so the fragment is added later on the main thread. Committing after
    // the state is saved throws IllegalStateException.
    beginTransaction().add(containerId, fragment).commit()
}

fun FragmentManager.removeFragment(fragment: Fragment) {
    beginTransaction().remove(fragment).commit()
}
