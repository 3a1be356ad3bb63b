/*
 * Passes each frame's progress, with colours the subclass derives from the view's current text
 * colour, to the attached view. Until attach is called, frames do nothing.
 */
package shine

import com.network.vpn.common.widget.shine.ShineTextView

/**
 * Chooses the gradient colours; the animator feeds it the progress of each frame.
 */
abstract class ShineEffectBase {
    private var target: ShineTextView? = null

    fun attach(view: ShineTextView) {
        target = view
    }

    fun update(progress: Float) {
        target?.let { it.shine(progress, colors(it.currentTextColor)) }
    }

    abstract fun colors(textColor: Int): IntArray
}
