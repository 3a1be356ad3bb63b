/*
 * Behaves like ClickListener but passes the view as nullable.
 */
package listener

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** A touch listener that reports a finished touch as a click. */
abstract class ClickTouchListener : View.OnTouchListener {
    abstract fun onClick(v: View?)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) onClick(v)
        // Every event is consumed, so an OnClickListener set on the same view never fires.
        return true
    }
}
