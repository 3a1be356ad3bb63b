/*
 * Implements ShineTarget: each shine call installs a horizontal gradient shader on the text paint
 * at a position set by progress, then redraws.
 */
package com.network.vpn.common.widget.shine

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import shine.ShineTarget

/**
 * A text view whose text is painted through a gradient that moves from left to right.
 */
class ShineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs), ShineTarget {

    override fun shine(progress: Float, colors: IntArray) {
        val width = width.toFloat()
        // The gradient is one view wide and starts one width to the left at progress 0.
        val start = width * (2 * progress - 1)
        // With width 200: progress 0 gives start -200 (gradient from -200 to 0), 0.5 gives 0 to
        // 200, and 1 gives 200 to 400. CLAMP stretches the end colours over the rest of the text.
        paint.shader = LinearGradient(start, 0f, start + width, 0f, colors, null, Shader.TileMode.CLAMP)
        invalidate()
    }
}
