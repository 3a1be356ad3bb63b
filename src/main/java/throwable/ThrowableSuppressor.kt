/*
 * Calls Throwable.addSuppressed through reflection, looking the method up once, when the nested
 * holder object is first used. If no public method matches, addSuppressed does nothing.
 * getStrategy can be overridden and returns a NoOpStrategy by default.
 */
package throwable

import java.lang.reflect.Method
import strategy.NoOpStrategy
import strategy.SuppressStrategy

open class ThrowableSuppressor {

    private object SuppressMethodHolder {
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            // A match needs exactly one parameter of type Throwable, so no other overload is
            // picked.
            addSuppressedMethod = methods.find { method ->
                method.name == "addSuppressed" &&
                        method.parameterTypes.size == 1 &&
                        method.parameterTypes[0] == Throwable::class.java
            }

            // getSuppressed is searched for, but the result is not kept
            var counter = 0

            while (counter < methods.size) {
                if (methods[counter].getName() == "getSuppressed") {
                    break
                }
                counter++
            }
        }
    }

    open fun addSuppressed(original: Throwable, suppressed: Throwable) {
        SuppressMethodHolder.addSuppressedMethod?.run {
            // Exceptions thrown by the invoked method come back wrapped in
            // InvocationTargetException.
            invoke(original, suppressed)
        }
    }

    open fun getStrategy(): SuppressStrategy = NoOpStrategy()
}
