// Stand-in for Firebase Remote Config (not served): there is no backend, so a fetch completes at once and activates nothing.
package remoteconfig

class RemoteConfig private constructor() {
    class ConfigTask(val activated: Boolean) {
        /**
         * Calls the listener at once on the caller's thread, whereas Firebase's task posts it to
         * the main thread.
         */
        fun addOnCompleteListener(listener: (ConfigTask) -> Unit) = apply { listener(this) }
    }

    fun fetchAndActivate() = ConfigTask(false)

    companion object {
        private val instance = RemoteConfig()

        fun getInstance() = instance
    }
}
