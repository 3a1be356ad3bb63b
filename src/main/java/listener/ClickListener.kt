/*
 * Turns a touch that ends in ACTION_UP into onClick and consumes every touch event.
 */
package listener

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** A touch listener that reports a finished touch as a click. */
abstract class ClickListener : View.OnTouchListener {
    abstract fun onClick(view: View)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // An UP still counts after the finger slides off the view; a cancelled gesture never
        // clicks.
        if (event.action == MotionEvent.ACTION_UP) onClick(view)
        // Returning true for DOWN keeps the gesture coming here and stops the view's own click
        // handling.
        return true
    }
}
