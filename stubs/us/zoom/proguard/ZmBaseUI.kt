/* Stand-in for the base of the messenger's native-callback UI objects: it tracks whether the native side has been set up. */
package us.zoom.proguard

abstract class ZmBaseUI {
    var isInitialized = false
        private set

    abstract fun getTag(): String

    open fun initialize() {
        isInitialized = true
    }

    open fun unInitialize() {
        isInitialized = false
    }
}
