/*
 * Drives a shine effect from a looping ValueAnimator. The effect property is read anew on each
 * frame, so assigning another effect changes later frames. Controller only exposes the animator.
 */
package shine

import android.animation.ValueAnimator
import effect.ShineEffect

/**
 * Repeats a 0..1 sweep forever and hands each frame's value to [effect].
 */
class ShineAnimator {
    var effect: ShineEffectBase = ShineEffect()
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { effect.update(it.animatedValue as Float) }
    }
    val controller = Controller()

    fun start() {
        animator.start()
    }

    inner class Controller {
        fun getAnimator(): ValueAnimator = animator
    }
}
