/*
 * Small helpers for screens: replacing and removing fragments, window setup, toasts, and click
 * handling that drops rapid repeat taps.
 */
package utils

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import common.ToastUtil
import extensions.removeFragment as remove

fun FragmentManager.replaceFragment(containerId: Int, fragment: Fragment) {
    // commit runs the replacement on a later main-loop pass, and committing after the activity has
    // saved its state throws.
    beginTransaction().replace(containerId, fragment).commit()
}

/**
 * The import alias lets this delegate to extensions.removeFragment; without it, the call would
 * resolve to this function itself.
 */
fun FragmentManager.removeFragment(fragment: Fragment) = remove(fragment)

/** Lets the window draw the system bars' backgrounds; called before super.onCreate. */
fun Activity.setupWindow() = window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

fun Context.showToast(message: String) = ToastUtil.show(this, message)

/** A click listener that ignores clicks coming less than [delay] ms after the last one it ran. */
fun View.clickDelay(delay: Long = 500, onClick: () -> Unit) {
    // Starting at -delay lets the first click through even right after boot: with the 500 ms
    // default, now - (-500) is at least 500 for any now of 0 or more. Each call gets its own last,
    // so throttling is per listener.
    var last = -delay
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= delay) {
            last = now
            onClick()
        }
    }
}

/**
 * Uses the default 500 ms gap.
 */
fun onSafeClick(view: View, action: () -> Unit) = view.clickDelay(onClick = action)
