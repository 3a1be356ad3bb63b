/*
 * The type through which a timer reports download and upload speeds.
 */
package timer

/** Receives the measured traffic speeds, in bytes per second. */
interface Callbacks {
    fun updateSpeed(downloadSpeed: Double, uploadSpeed: Double)
}
