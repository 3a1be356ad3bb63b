/*
 * Two ShineEffectBase variants that differ only in the middle of the three colours built from the
 * text colour.
 */
package effect

import android.graphics.Color
import shine.ShineEffectBase

/** A narrow white band that sweeps over the text. */
class ShineEffect : ShineEffectBase() {
    override fun colors(textColor: Int) = intArrayOf(textColor, Color.WHITE, textColor)
}

/** The text colour fading to transparent and back as the gradient moves. */
class GradientEffect : ShineEffectBase() {
    /**
     * The middle colour is transparent, so the text vanishes where the band passes instead of
     * turning white.
     */
    override fun colors(textColor: Int) = intArrayOf(textColor, Color.TRANSPARENT, textColor)
}
