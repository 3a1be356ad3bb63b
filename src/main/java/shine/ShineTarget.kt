package shine

/**
 * A view that can draw its content through a moving gradient.
 */
interface ShineTarget {
    /**
     * [progress] runs from 0 to 1 while the gradient of [colors] crosses the view once.
     */
    fun shine(progress: Float, colors: IntArray)
}
